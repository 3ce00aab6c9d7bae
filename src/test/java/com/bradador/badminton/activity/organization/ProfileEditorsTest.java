/*
 * Tests that walk the personal-info screen into its profile editors and check both the screens and
 * the signed-in user's account record. Each test signs in, sets any account fields it needs,
 * starts a screen, clicks views by id, and uses follow to take the activity that the click
 * launched. When an editor returns a result, the test passes the editor's result code and intent
 * to the calling screen through receiveResult, and only then checks the caller.
 */
package com.bradador.badminton.activity.organization;

import static com.bradador.badminton.activity.organization.AgencyTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.bradador.badminton.activity.PersonInfoActivity;
import com.bradador.min.R;
import com.bradador.standin.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The profile editors of organization/ walked from the personal-info screen that opens them. */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class ProfileEditorsTest {

    /**
     * Saving with no size picked must be refused with a prompt toast. The list offers 16 sizes,
     * and position 4 is the one saved on the account and then shown on the profile.
     */
    @Test
    public void pickAClothesSizeAndTheProfileShowsIt() {
        Accounts.User u = signIn();
        PersonInfoActivity profile = start(PersonInfoActivity.class);
        // Waiting for the nickname makes sure the profile has loaded the account before any row is
        // tapped.
        await("the profile", () -> text(profile, R.id.nickname_text).equals(u.nickname));
        click(profile, R.id.size_layout);
        EditClothesSizeActivity size = follow(profile, EditClothesSizeActivity.class);
        // This first tap on the title's right button comes before any pick, so it must only raise
        // the toast.
        click(size, R.id.title_right_layout);
        awaitToast("请选择衣服尺码");
        ListView sizes = size.findViewById(R.id.listView);
        assertEquals(16, sizes.getAdapter().getCount());
        // Passes no row view, only position 4 and id 4, so the list's item listener runs as it
        // would for a tap on the fifth row.
        sizes.performItemClick(null, 4, 4);
        click(size, R.id.title_right_layout);
        await("the size saved", () -> "170/88A 男(M)".equals(u.clothesSize));
        await("the editor closes", size::isFinishing);
        // Hands the finished editor's result code and intent back to the profile, and the profile
        // must then refresh its size label from them.
        shadowOf(profile).receiveResult(size.getIntent(), shadowOf(size).getResultCode(), shadowOf(size).getResultIntent());
        await("the size shown", () -> text(profile, R.id.size_text).equals("170/88A 男(M)"));
    }

    /**
     * An account holding id type 2 is shown the passport label and a select link. Verifying again
     * through the real-name screen with a mainland card must switch the account to type 1 and to
     * the new card number.
     */
    @Test
    public void aPassportHolderVerifiesAgainWithAMainlandIdCard() {
        Accounts.User u = signIn();
        // These fields are set before the profile starts so that the profile and identity screens
        // read them.
        u.idType = 2;
        u.realname = "李四";
        u.sex = 1;
        u.identitycard = "E12345678";
        u.birthday = "1990-01-01";
        PersonInfoActivity profile = start(PersonInfoActivity.class);
        await("the profile", () -> text(profile, R.id.identity_text).equals("李四"));
        click(profile, R.id.identity_layout);
        IdentityInfoActivity identity = follow(profile, IdentityInfoActivity.class);
        assertEquals("护照", text(identity, R.id.type_text));
        assertEquals(android.view.View.VISIBLE, identity.findViewById(R.id.select_text).getVisibility());
        click(identity, R.id.select_text);
        com.bradador.badminton.activity.RealNameActivity real = follow(identity, com.bradador.badminton.activity.RealNameActivity.class);
        type(real, R.id.name_edit, "李四");
        type(real, R.id.card_edit, "11010519491231002X");
        click(real, R.id.submit_text);
        // Confirms the dialog that submitting the real-name form opens.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        await("verified", real::isFinishing);
        assertEquals(1, u.idType);
        // Once the identity screen receives the real-name screen's result, it must finish itself
        // with result code 16.
        shadowOf(identity).receiveResult(real.getIntent(), shadowOf(real).getResultCode(), null);
        assertEquals(16, shadowOf(identity).getResultCode());
        assertEquals(true, identity.isFinishing());
        assertEquals("11010519491231002X", u.identitycard);
    }

    /**
     * A new user starts with the id-type row hidden. Tapping select changes the card label and
     * shows the type row. The user then picks type item 0 and sex item 1, confirms a birthday and
     * submits a passport number, which must be stored as id type 2 and sex 2.
     */
    @Test
    public void aNewUserVerifiesWithAPassport() {
        Accounts.User u = signIn();
        com.bradador.badminton.activity.RealNameActivity real = start(com.bradador.badminton.activity.RealNameActivity.class);
        assertEquals(android.view.View.GONE, real.findViewById(R.id.type_layout).getVisibility());
        click(real, R.id.select_text);
        assertEquals("证  件  号", text(real, R.id.card_title));
        click(real, R.id.type_text);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        click(real, R.id.sex_text);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        click(real, R.id.birthday_text);
        // Walks from the latest dialog's content frame to its first child (the picker), then to
        // that child's first child, the button row. Index 2 in that row is the confirm button
        // named in the trailing comment.
        android.view.ViewGroup picker = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();   // 确定
        type(real, R.id.name_edit, "王五");
        type(real, R.id.card_edit, "E12345678");
        click(real, R.id.submit_text);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        await("verified", real::isFinishing);
        assertEquals(2, u.idType);
        assertEquals(2, u.sex);
        assertEquals("E12345678", u.identitycard);
    }
}
