/*
 * Tests the avatar upload, feedback and safety centre screens reached from a signed-in dashboard.
 * Gallery is registered under the media store authority for the avatar test; it answers any query
 * with one row holding a temp image's path and opens that file for reading, so a picked image uri
 * leads to real bytes. started taps a row and reports which screen class it started, which lets
 * the safety centre test see where each row leads before and after a trade password is set.
 */
package com.quanorio.client.mefragment.accountset.setting;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.mefragment.safe.ChangeLoginPasswordActivity;
import com.quanorio.client.mefragment.safe.ChangePhoneActivity;
import com.quanorio.client.mefragment.safe.ReTransPassActivity;
import com.quanorio.client.mefragment.safe.RealNameActivity;
import com.quanorio.client.mefragment.safe.SetTransPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;

import javax.imageio.ImageIO;

import static com.quanorio.client.fragment.MeJobsTest.dashboard;
import static com.quanorio.client.fragment.MeJobsTest.meTab;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.fragment.MeJobsTest.safetyCentre;
import static com.quanorio.client.fragment.MeJobsTest.settings;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.fragment.MeJobsTest.toast;
import static com.quanorio.client.MainScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The gallery's media store as the picker answers it: one picture, its file path and its bytes. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; static because Robolectric creates
         * the provider instance itself.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Whatever the uri or selection, the cursor holds one row with the image's file path
            // in the media DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the same file read-only for any uri.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // No type is given, and the writing operations change nothing and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Drawable head(Activity screen) {
        // Null until an image has been set on the head view.
        return ((ImageView) screen.findViewById(R.id.iv_head_me)).getDrawable();
    }

    /** Taps the row and returns the class of the screen it starts, or null when it starts none. */
    private static String started(Activity screen, int row) {
        screen.findViewById(row).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call only sees the screen
        // started by its own tap.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void avatarIgnoresACancelledPickAndUploadsAPickedImageShownInSettingsAndDashboard() throws Exception {
        Activity dashboard = dashboard(meTab("13800138000", "abc123"));
        Activity settings = settings(dashboard);
        Activity avatar = open(settings, R.id.liner_head_image);
        // Granted before the first tap, since picking from the gallery reads external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        avatar.findViewById(R.id.submit).performClick();
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled result with no data leaves the screen open, stores no head photo and shows
        // no image.
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(avatar.isFinishing());
        assertEquals("", AccountManager.getInstance().getStoredString(avatar, "kxHeadPhoto"));
        assertNull(head(settings));

        Gallery.picture = File.createTempFile("head", ".jpg");
        // A 40 × 30 all-black JPEG is written to a temp file so the upload has real image bytes.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.picture);
        // Registering under the media authority routes the picked uri's query and open calls to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        avatar.findViewById(R.id.submit).performClick();
        pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        // The picked uri is the external images table with id 1, which Gallery ignores.
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Loopers.idleUntil(avatar::isFinishing);
        toast("上传头像成功");
        // The stored address is the API base, the head image path and the user id U0001, followed
        // by a suffix this test does not check.
        assertTrue(AccountManager.getInstance().getStoredString(avatar, "kxHeadPhoto").startsWith(ApiConstants.apiBaseUrl + "img/head/U0001-"));
        Loopers.idleUntil(() -> {
            // Picasso hands its pictures over in batches 200 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Both the settings and the dashboard head must show the picture before the wait ends.
            return head(settings) != null && head(dashboard) != null;
        });
    }

    @Test
    public void feedbackRefusesEmptyTextAndThanksForAStoredOne() throws Exception {
        Activity feedback = open(settings(dashboard(meTab("13800138000", "abc123"))), R.id.liner_suggestion);
        // The hint confirms which field is the contact field typed later.
        assertEquals("手机号或QQ", ((EditText) feedback.findViewById(R.id.contact_Way)).getHint().toString());
        feedback.findViewById(R.id.submit).performClick();
        // The content is checked first and then the contact; each refusal shows without idling and
        // keeps the screen open.
        assertTrue(ShadowToast.showedToast("请输入建议内容"));
        type(feedback, R.id.edit_feedbook, "希望增加指纹登录");
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入手机号码或QQ"));
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.contact_Way, "13800138000");
        feedback.findViewById(R.id.submit).performClick();
        toast("感谢您的反馈");
        // The thanks toast is awaited first, and the screen closes with it.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void safetyCentreOpensItsRowsByStateAndFollowsAChange() throws Exception {
        Activity safe = safetyCentre("13900139000", "qwe123");
        // A user without real-name auth shows an empty id card line.
        assertEquals("", text(safe, R.id.id_card_auth));
        assertEquals("13900139000", text(safe, R.id.safe_phone));
        assertEquals(RealNameActivity.class.getName(), started(safe, R.id.liner_real_name));
        assertEquals(ChangePhoneActivity.class.getName(), started(safe, R.id.liner_change_phone));
        assertEquals(ChangeLoginPasswordActivity.class.getName(), started(safe, R.id.liner_reset_login));
        // Before a trade password exists, the forget row starts the set screen and shows 请先设置安全密码.
        assertEquals(SetTransPasswordActivity.class.getName(), started(safe, R.id.liner_forget_transaction));
        assertTrue(ShadowToast.showedToast("请先设置安全密码"));

        Activity set = open(safe, R.id.liner_set_transaction);
        type(set, R.id.edit_tanspass, "135790");
        type(set, R.id.re_edit_tanspass, "135790");
        set.findViewById(R.id.submit).performClick();
        // Both entries match, so the screen finishes after the server has stored the password.
        Loopers.idleUntil(set::isFinishing);

        // Once it is set, the set row starts nothing and says so, and the forget row leads to the
        // reset screen; the centre follows the change without being opened again.
        assertNull(started(safe, R.id.liner_set_transaction));
        assertTrue(ShadowToast.showedToast("你已设置过安全密码"));
        assertEquals(ReTransPassActivity.class.getName(), started(safe, R.id.liner_forget_transaction));
    }
}
