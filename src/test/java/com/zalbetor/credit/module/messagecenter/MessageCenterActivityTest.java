package com.zalbetor.credit.module.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @Test
    public void groupsShowUnreadCountsAndOpeningAListMarksItRead() {
        AccountStandIn.signIn("5512349001");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView groups = center.findViewById(R.id.message_center_rv);
        AccountStandIn.until(() -> groups.getAdapter() != null);
        List<MsgCenterInfo.MsgCenterItem> items = center.getMAdapter().getItems();
        assertEquals(5, items.size());
        assertEquals(25, items.get(2).getUnread_count());

        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        groups.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(3, open.getIntExtra(MessageListActivity.TAG_TYPE, 0));

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        AccountStandIn.until(() -> list.getListAdapter().getItemCount() == 20);
        assertEquals("23", list.getLastId());

        // the list marks its group read in a request of its own whose answer the app keeps nowhere:
        // a center whose summary came before the stand-in kept the read opens again
        ActivityController<MessageCenterActivity> again = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        AccountStandIn.until(() -> {
            RecyclerView groupsAgain = again.get().findViewById(R.id.message_center_rv);
            if (groupsAgain.getAdapter() != null && again.get().getMAdapter().getItems().get(2).getUnread_count() != 0) {
                again.recreate();
                return false;
            }
            return groupsAgain.getAdapter() != null;
        });
        assertEquals(0, again.get().getMAdapter().getItems().get(2).getUnread_count());
    }
}
