package com.baidu.searchbox.account.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.userinfo.activity.AccountBirthdayEditActivity;
import com.baidu.searchbox.account.userinfo.activity.AccountNickNameActivity;
import com.baidu.searchbox.account.userinfo.activity.AccountUserGenderActivity;
import com.baidu.searchbox.account.userinfo.activity.AccountUserInfoEditActivity;
import com.baidu.searchbox.account.userinfo.activity.AccountUserSignatureActivity;
import com.baidu.searchbox.account.userinfo.activity.PortraitSettingActivity;
import com.baidu.searchbox.account.userinfo.activity.ProvinceCityActivity;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

/** The profile editor opens each field's screen; a saved value goes to the server and shows in the editor. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /** FileProvider keeps the folders it read for an authority in a static map, but each test has its own data folder. */
    @Before
    public void forgetFileProviderFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The profile editor of a user logged in through the app (nothing in the app's menus starts it: it opens as its manifest entry allows). */
    private static AccountUserInfoEditActivity editor() {
        MainActivity main = App.home();
        return Robolectric.buildActivity(AccountUserInfoEditActivity.class,
                new Intent(main, AccountUserInfoEditActivity.class)).setup().get();
    }

    /** Taps a row of the editor and starts the screen it asks for. */
    private static <T extends Activity> T open(AccountUserInfoEditActivity editor, int row, Class<T> screen) {
        editor.findViewById(row).performClick();
        return App.follow(editor, screen).get();
    }

    /** Waits until the field's screen closed, then hands its result back to the editor as Android does. */
    private static void close(AccountUserInfoEditActivity editor, Activity screen) {
        App.idleUntil(screen::isFinishing);
        shadowOf(editor).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String shown(AccountUserInfoEditActivity editor, int row) {
        return ((TextView) editor.findViewById(row).findViewById(R.id.item_name_text)).getText().toString();
    }

    /** Taps the action bar's "save". */
    private static void save(Activity screen) {
        App.find(screen.getWindow().getDecorView(), screen.getString(R.string.save)).performClick();
    }

    @Test
    public void nicknameGenderAndSignatureAreSavedAndShown() {
        AccountUserInfoEditActivity editor = editor();

        AccountNickNameActivity nickname = open(editor, R.id.user_nick_name_zones, AccountNickNameActivity.class);
        ((EditText) nickname.findViewById(R.id.nick_name_input_area)).setText("小度同学");
        save(nickname);
        close(editor, nickname);
        assertEquals("小度同学", shown(editor, R.id.user_nick_name_zones));

        AccountUserGenderActivity gender = open(editor, R.id.user_gender_zones, AccountUserGenderActivity.class);
        gender.findViewById(R.id.personal_gender_female).performClick();
        close(editor, gender);
        assertEquals("女", shown(editor, R.id.user_gender_zones));

        AccountUserSignatureActivity signature = open(editor, R.id.user_signature_zones, AccountUserSignatureActivity.class);
        ((EditText) signature.findViewById(R.id.account_personnal_signature)).setText("天天开心");
        save(signature);
        close(editor, signature);
        assertEquals("天天开心", shown(editor, R.id.user_signature_zones));
    }

    /** Taps the list row showing the text, once the list holds it. */
    private static void pick(ProvinceCityActivity screen, String name) {
        ListView list = screen.findViewById(R.id.province_city_list);
        App.idleUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof AccountLocManager.CityData && name.equals(((AccountLocManager.CityData) item).mName)) {
                    return list.performItemClick(null, i, i);
                }
            }
            return false;
        });
    }

    @Test
    public void birthdayAndCityAreSavedAndShown() {
        AccountUserInfoEditActivity editor = editor();

        AccountBirthdayEditActivity birthday = open(editor, R.id.user_age_zones, AccountBirthdayEditActivity.class);
        birthday.findViewById(R.id.edit_birthday_btn).performClick();
        App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                birthday.getString(R.string.account_relogin_dialog_confirm_text)).performClick();
        save(birthday);
        close(editor, birthday);
        assertEquals(String.valueOf(Period.between(LocalDate.of(1980, 1, 1), LocalDate.now()).getYears()),
                shown(editor, R.id.user_age_zones));

        ProvinceCityActivity provinces = open(editor, R.id.user_city_zones, ProvinceCityActivity.class);
        pick(provinces, "北京");
        ProvinceCityActivity cities = App.follow(provinces, ProvinceCityActivity.class).get();
        pick(cities, "东城区");
        App.idleUntil(cities::isFinishing);
        // Android hands the city's result to the province list under the code it asked with.
        provinces.onActivityResult(ProvinceCityActivity.REQUEST_NEXT_CITY, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // Both lists' requests look alike to Robolectric's result map, so the editor gets its result under its own code, as Android does.
        App.idleUntil(provinces::isFinishing);
        ReflectionHelpers.callInstanceMethod(Activity.class, editor, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, ReflectionHelpers.getStaticField(AccountUserInfoEditActivity.class, "REQUEST_EDIT_CITY")),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(provinces).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(provinces).getResultIntent()));
        assertTrue(shown(editor, R.id.user_city_zones), shown(editor, R.id.user_city_zones).contains("东城区"));
    }

    @Test
    public void emptyNicknameIsRefusedAndTheScreenStays() {
        AccountUserInfoEditActivity editor = editor();
        AccountNickNameActivity nickname = open(editor, R.id.user_nick_name_zones, AccountNickNameActivity.class);

        ((EditText) nickname.findViewById(R.id.nick_name_input_area)).setText("   ");
        save(nickname);

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
    }

    /** Typing a 21st Chinese character into the nickname leaves the screen's 20 (the field's own 40-word limit counts them as 21 words, not more). */
    @Test
    public void nicknameFieldKeepsTwentyChineseCharacters() {
        AccountUserInfoEditActivity editor = editor();
        AccountNickNameActivity nickname = open(editor, R.id.user_nick_name_zones, AccountNickNameActivity.class);
        EditText field = nickname.findViewById(R.id.nick_name_input_area);

        field.setText("小度小度小度小度小度小度小度小度小度小度");
        field.append("同");
        assertEquals("小度小度小度小度小度小度小度小度小度小度", field.getText().toString());
    }

    /** Taps the portrait screen's row, which opens a screen of the action; its picture is cropped, uploaded through the sign-in stand-in and shown in the profile editor. */
    private static void portraitFrom(int row, String action) throws IOException {
        AccountUserInfoEditActivity editor = editor();
        PortraitSettingActivity portrait = open(editor, R.id.user_img_zones, PortraitSettingActivity.class);
        shadowOf(portrait.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ListView rows = portrait.findViewById(R.id.head_portrait_setting_list);
        View item = App.find(rows, portrait.getString(row));
        rows.performItemClick(item, rows.getPositionForView(item), 0);
        Intent source = shadowOf(portrait).getNextStartedActivity();
        assertEquals(action, source.getAction());

        // The gallery or camera hands back a picture; the crop screen it goes to hands it back cropped.
        File file = new File(portrait.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().setData(Uri.fromFile(file));
        shadowOf(portrait).receiveResult(source, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(portrait).getNextStartedActivity();
        assertEquals(picked.getData(), crop.getData());
        shadowOf(portrait).receiveResult(crop, Activity.RESULT_OK, picked);
        close(editor, portrait);

        String url = ((BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)).getBoxAccount().getPortrait();
        assertTrue(url, new File(Uri.parse(url).getPath()).length() > 0);
        assertTrue(((SimpleDraweeView) editor.findViewById(R.id.user_info_edit_login_img)).getController().toString().contains(url));
    }

    @Test
    public void pickedPictureIsCroppedUploadedAndShown() throws IOException {
        portraitFrom(R.string.portrait_setting_by_pick_photo, Intent.ACTION_PICK);
    }

    @Test
    public void cameraPhotoIsCroppedUploadedAndShown() throws IOException {
        portraitFrom(R.string.portrait_setting_by_take_photo, MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /** The camera writes its photo to the output the capture asked for and hands back no picture Uri (only a thumbnail); that photo goes to the crop screen. */
    @Test
    public void cameraPhotoWrittenToTheOutputIsCropped() throws IOException {
        AccountUserInfoEditActivity editor = editor();
        PortraitSettingActivity portrait = open(editor, R.id.user_img_zones, PortraitSettingActivity.class);
        ListView rows = portrait.findViewById(R.id.head_portrait_setting_list);
        View item = App.find(rows, portrait.getString(R.string.portrait_setting_by_take_photo));
        rows.performItemClick(item, rows.getPositionForView(item), 0);
        Intent capture = shadowOf(portrait).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(String.valueOf(output), output != null && "content".equals(output.getScheme()));

        try (OutputStream out = portrait.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(portrait).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        Intent crop = shadowOf(portrait).getNextStartedActivity();
        assertEquals(output, crop.getData());
    }

    /** Storage denied for good: the dialog's "go to settings" opens this app's page in the system settings. */
    @Test
    public void deniedStorageDialogOpensTheAppsSettings() {
        AccountUserInfoEditActivity editor = editor();
        PortraitSettingActivity portrait = open(editor, R.id.user_img_zones, PortraitSettingActivity.class);
        portrait.onRequestPermissionsResult(PortraitSettingActivity.REQUEST_PERMISSION, PortraitSettingActivity.WORDCOMMAND_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(portrait.getApplication()).clearNextStartedActivities();
        App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                portrait.getString(R.string.account_goto_setting)).performClick();

        Intent settings = shadowOf(portrait).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", portrait.getPackageName(), null), settings.getData());
    }

    /** A name with a space typed past 20 characters is cut to 20; the counter counts the characters kept, less the space. */
    @Test
    public void nicknameCounterCountsTheCutName() {
        AccountUserInfoEditActivity editor = editor();
        AccountNickNameActivity nickname = open(editor, R.id.user_nick_name_zones, AccountNickNameActivity.class);
        EditText field = nickname.findViewById(R.id.nick_name_input_area);

        field.setText("小度 小度小度小度小度小度小度小度小度小度");
        assertEquals("小度 小度小度小度小度小度小度小度小度小", field.getText().toString());
        assertEquals("1", ((TextView) nickname.findViewById(R.id.nick_name_count)).getText().toString());
    }
}
