/*
 * Checks the message center against the backend that AccountStandIn starts once for the class. One
 * test opens the center, reads the unread counts of each group, opens a group's list, and then
 * waits until a reopened center reports that group as read. The other test follows the account
 * tab's unread dot into the promotions list and opens an offer's web page. Each RecyclerView is
 * measured and laid out by hand before its rows are clicked, because a view holder exists only for
 * laid-out rows.
 */
package com.zalbetor.credit.module.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.mine.MineMainFragment;
import com.zalbetor.credit.module.webview.WebViewActivity;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.user.UserSession;

import org.junit.After;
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
        // The adapter is set only after the group summary arrives, so the test polls for it.
        AccountStandIn.until(() -> groups.getAdapter() != null);
        List<MsgCenterInfo.MsgCenterItem> items = center.getMAdapter().getItems();
        // Five groups, with 25 unread in the group at position 2.
        assertEquals(5, items.size());
        assertEquals(25, items.get(2).getUnread_count());

        // Measuring and laying out gives the list a size. Without this,
        // findViewHolderForAdapterPosition would find no holder to click.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        groups.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(center).getNextStartedActivity();
        // The row at position 2 opens its list with type 3.
        assertEquals(3, open.getIntExtra(MessageListActivity.TAG_TYPE, 0));

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        // The list holds 20 messages once loaded, and the last one's id, "23", is what getLastId
        // returns.
        AccountStandIn.until(() -> list.getListAdapter().getItemCount() == 20);
        assertEquals("23", list.getLastId());

        // the list marks its group read in a request of its own whose answer the app keeps nowhere:
        // a center whose summary came before the stand-in kept the read opens again
        ActivityController<MessageCenterActivity> again = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // Each center showing a non-zero count for group 2 is recreated and polled again, until
        // one loads after the read was recorded.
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

    @After
    public void destroy() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void theDotShowsUnreadMessagesAndThePromotionsListHasItsTitleAndOpensItsPages() {
        AccountStandIn.signIn("5512349002");
        MainActivity main = AccountStandIn.openMain().get();
        // the account answer counts the user's unread messages
        AccountStandIn.until(() -> UserSession.getUserInfo().getNew_msg() > 0);
        // a2p switches the main screen to the account tab.
        main.findViewById(R.id.a2p).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof MineMainFragment && main.getCurrentFragment().getView() != null);
        View mine = main.getCurrentFragment().requireView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_red_dot).getVisibility());

        mine.findViewById(R.id.rl_message).performClick();
        MessageCenterActivity center = AccountStandIn.open(MessageCenterActivity.class, shadowOf(main).getNextStartedActivity()).get();
        RecyclerView groups = center.findViewById(R.id.message_center_rv);
        AccountStandIn.until(() -> groups.getAdapter() != null);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        // Position 3 opens the list titled msg_type_6.
        groups.findViewHolderForAdapterPosition(3).itemView.performClick();
        MessageListActivity list = AccountStandIn.open(MessageListActivity.class, shadowOf(center).getNextStartedActivity()).get();
        assertEquals(list.getString(R.string.msg_type_6), list.getSupportActionBar().getTitle().toString());

        RecyclerView messages = list.findViewById(R.id.message_rv);
        AccountStandIn.until(() -> messages.getAdapter().getItemCount() == 1);
        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        messages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent offer = shadowOf(list).getNextStartedActivity();
        // The single message's click opens WebViewActivity at the backend's base URL plus
        // "h5/offer/29".
        assertEquals(AccountStandIn.backend().baseUrl() + "h5/offer/29", offer.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
