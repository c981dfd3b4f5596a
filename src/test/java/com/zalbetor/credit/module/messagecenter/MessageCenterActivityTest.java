package com.zalbetor.credit.module.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo;
import com.zalbetor.credit.standin.AccountServer;
import com.zalbetor.credit.standin.AccountTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AccountTestApp.class)
public class MessageCenterActivityTest {

    @Test
    public void groupsShowUnreadCountsAndOpeningAListMarksItRead() throws Exception {
        try (AccountServer server = new AccountServer()) {
            AccountServer.signIn();
            MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            RecyclerView groups = center.findViewById(R.id.message_center_rv);
            AccountServer.until(() -> groups.getAdapter() != null);
            List<MsgCenterInfo.MsgCenterItem> items = center.getMAdapter().getItems();
            assertEquals(5, items.size());
            assertEquals(25, items.get(2).getUnread_count());

            groups.measure(0, 0);
            groups.layout(0, 0, 1080, 1920);
            groups.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent open = shadowOf(center).getNextStartedActivity();
            assertEquals(3, open.getIntExtra(MessageListActivity.TAG_TYPE, 0));

            MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
            AccountServer.until(() -> list.getListAdapter().getItemCount() == 20);
            assertEquals("23", list.getLastId());

            MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            RecyclerView groupsAgain = again.findViewById(R.id.message_center_rv);
            AccountServer.until(() -> groupsAgain.getAdapter() != null);
            assertEquals(0, again.getMAdapter().getItems().get(2).getUnread_count());
        }
    }
}
