/*
 * Robolectric tests of the pencil-point wallet screen and its info pages, checking both what the
 * views show and the balance the server reports. Helpers open PencilPointActivity into the wallet
 * field and then read or click its views, while points() asks the server directly, so the screen
 * and the stored balance are checked separately. Setup often goes straight through RestClient
 * (borrows, purchases), and payment is completed with the test server's markPaid, so a test can
 * reach a used-up borrow quota or a large balance quickly. Activities opened in a test are closed
 * after it.
 */
package com.zalririo;

import static com.zalririo.AppTestSupport.askDoubt;
import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.call;
import static com.zalririo.AppTestSupport.click;
import static com.zalririo.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zalririo.activities.PencilPointActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.fragments.PencilPointActionInfoFragment;
import com.zalririo.fragments.PencilPointHistoryFragment;
import com.zalririo.fragments.SolutionChatActionInfoFragment;
import com.zalririo.webservice.RestClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PencilPointTest {

    /**
     * Set by openWallet; the view helpers read from whichever wallet was opened last, so they must
     * be called after it.
     */
    private PencilPointActivity wallet;

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    private void openWallet() {
        wallet = AppTestSupport.open(PencilPointActivity.class, null);
        // Waits until the borrow button exists, so later clicks and reads find an inflated screen.
        await(() -> wallet.findViewById(R.id.borrowNow) != null);
    }

    private String balance() {
        return ((TextView) wallet.findViewById(R.id.tvPencilPointCount)).getText().toString();
    }

    /**
     * True if any view in the wallet window renders the given text; used where a test checks a
     * message by its wording rather than by a view id.
     */
    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        wallet.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Balance as the server stores it, parsed from the string field pencilPoints; a non-numeric
     * value throws NumberFormatException.
     */
    private int points() {
        return Integer.parseInt(call(callback -> RestClient.getSimpleRestClient().getPencilpoint(callback)).get("pencilPoints").getAsString());
    }

    /**
     * Opens the borrow dialog and confirms it; each confirmed borrow adds 50 points, as
     * balanceAndBorrowWhileTheQuotaLasts shows.
     */
    private void borrow() {
        click(wallet.findViewById(R.id.borrowNow));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.borrow_btn));
    }

    /** With this month's borrows used, Buy Now opens the buy dialog on pack number `pack`. */
    private Dialog openBuyDialog(int pack) {
        // Two borrows made through the API use up the month's quota before the wallet opens, so
        // the wallet renders the button as Buy Now and clicking it opens the buy dialog.
        call(callback -> RestClient.getSimpleRestClient().BorrowPencilPoint(callback));
        call(callback -> RestClient.getSimpleRestClient().BorrowPencilPoint(callback));
        openWallet();
        await(() -> ((TextView) wallet.findViewById(R.id.borrowNow)).getText().toString().equals("Buy Now"));
        click(wallet.findViewById(R.id.borrowNow));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.required_pencil_point)).setSelection(pack);
        // Runs the pending main-looper work so the spinner's selection listener fires and the
        // price text matches the chosen pack before the caller reads it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Posts a purchase order straight to the server; like a purchase from the dialog, it stays
     * unpaid and adds no points until markPaid.
     */
    private void buy(int pack, String email) {
        JsonObject order = new JsonObject();
        order.addProperty("pencilPoints", pack);
        order.addProperty("email", email);
        call(callback -> RestClient.getSimpleRestClient().buyPencilPoint(order, callback));
    }

    @Test
    public void balanceAndBorrowWhileTheQuotaLasts() {
        signIn("Asha");
        openWallet();
        // A new user starts at 30 points; each borrow adds 50, giving 80 and then 130, and after
        // the second borrow the button switches to Buy Now.
        await(() -> balance().equals("30"));
        assertEquals("Borrow Now", ((TextView) wallet.findViewById(R.id.borrowNow)).getText().toString());

        borrow();
        await(() -> balance().equals("80"));
        borrow();
        await(() -> balance().equals("130"));
        await(() -> ((TextView) wallet.findViewById(R.id.borrowNow)).getText().toString().equals("Buy Now"));
        assertEquals(130, points());
    }

    @Test
    public void buyingRecordsAnUnpaidRequestPricedByTheMobilesCountry() {
        String mobile = signIn("Asha").getMobile();
        // A mobile starting with 91 selects rupee prices, and pack 2 then costs 180.
        assertTrue(mobile.startsWith("91"));
        Dialog dialog = openBuyDialog(2);
        assertEquals("You can get it for only \u20B9180", ((TextView) dialog.findViewById(R.id.price)).getText().toString());

        ((EditText) dialog.findViewById(R.id.email)).setText("not an e-mail");
        click(dialog.findViewById(R.id.buy_btn));
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.email)).setText("asha@example.org");
        click(dialog.findViewById(R.id.buy_btn));
        await(() -> !dialog.isShowing());
        // The valid address closes the dialog and records one purchase, but the balance stays at
        // 130 while it is unpaid; markPaid then credits 200, giving 330.
        assertEquals(1, AppTestSupport.server().purchaseIds().size());
        assertEquals(130, points());

        AppTestSupport.server().markPaid(AppTestSupport.server().purchaseIds().get(0));
        assertEquals(330, points());
    }

    @Test
    public void dollarPricesOutsideIndia() {
        // A mobile without the 91 prefix gets dollar prices; pack 3 costs 40.
        signIn("Sam", "16502530000");
        Dialog dialog = openBuyDialog(3);
        assertEquals("You can get it for only $40", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void aGiftCardNeedsMoreThanTheThreshold() {
        signIn("Asha");
        openWallet();
        await(() -> balance().equals("30"));
        click(wallet.findViewById(R.id.giftcard));
        // 30 points is below the gift-card threshold, so the click only shows the
        // not-enough-points message.
        await(() -> shows(wallet.getString(R.string.not_enough_points)));

        // Four paid orders of 500 add 2000 to the welcome 30, which gives the 2030 awaited below.
        for (int i = 0; i < 4; i++) {
            buy(500, "asha@example.org");
        }
        for (int id : AppTestSupport.server().purchaseIds()) {
            AppTestSupport.server().markPaid(id);
        }
        // The wallet is reopened because the one already open still shows the balance it loaded
        // earlier.
        AppTestSupport.closeActivities();
        openWallet();
        await(() -> balance().equals("2030"));
        click(wallet.findViewById(R.id.giftcard));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText("asha@example.org");
        click(dialog.findViewById(R.id.redeem_btn));
        // Redeeming spends the whole balance, leaving 0 on the server.
        await(() -> points() == 0);
    }

    @Test
    public void historyPagesThroughTheEntries() {
        signIn("Asha");
        call(callback -> RestClient.getSimpleRestClient().BorrowPencilPoint(callback));
        call(callback -> RestClient.getSimpleRestClient().BorrowPencilPoint(callback));
        // The welcome entry, two borrows and eight doubts make 11 history entries: the first page
        // shows 10, and scrolling to row 9 loads the 11th.
        for (int i = 0; i < 8; i++) {
            askDoubt("doubt " + i, "MATHS", null);
        }
        openWallet();
        click(wallet.findViewById(R.id.tvHistory));
        Fragment history = wallet.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        assertTrue(history instanceof PencilPointHistoryFragment);
        RecyclerView list = history.getView().findViewById(R.id.rvHistory);
        await(() -> list.getAdapter().getItemCount() == 10);
        // A positive width proves the row was laid out, not only bound.
        assertTrue(AppTestSupport.row(list, 0).findViewById(R.id.pencilMsg).getWidth() > 0);
        AppTestSupport.row(list, 9);
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void infoPagesOfPencilPointsAndOfTheChat() {
        signIn("Asha");
        openWallet();
        click(wallet.findViewById(R.id.tvInfo));
        Fragment info = wallet.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        assertTrue(info instanceof PencilPointActionInfoFragment);
        ViewPager pages = info.getView().findViewById(R.id.view_pager2);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("Earn", pages.getAdapter().getPageTitle(0));
        // The Earn page's text is filled in after the pager loads, hence the wait.
        await(() -> ((TextView) info.getView().findViewById(R.id.tvInfo)).getText().toString().equals(wallet.getString(R.string.pencil_point_info1)));

        long doubtId = askDoubt("Why?", "MATHS", null);
        // The chat screen takes the doubt id as a String extra.
        SolutionChatActivity chat = AppTestSupport.open(SolutionChatActivity.class, new Intent().putExtra("DOUBT_ID", String.valueOf(doubtId)));
        click(chat.findViewById(R.id.chatMenuFilter));
        Fragment chatInfo = chat.getSupportFragmentManager().findFragmentById(R.id.fragment_container_solution_chat);
        assertTrue(chatInfo instanceof SolutionChatActionInfoFragment);
        assertEquals(3, ((ViewPager) chatInfo.getView().findViewById(R.id.view_pager2)).getAdapter().getCount());
        // Inside the chat's info fragment the filter button is hidden.
        assertEquals(View.GONE, chatInfo.getView().findViewById(R.id.chatMenuFilter).getVisibility());
    }
}
