/*
 * Robolectric tests that walk the partner application from the alliance screen, the partner tab,
 * the record list and the audit screen down to the rows the backend keeps. A test signs a member
 * in and builds each screen from the intent the last one recorded. It answers city sheets, choice
 * screens and image pickers through the helpers at the end, then compares store rows in
 * partner_apps, partner_basicinfo and partner_images with what was entered. Reviewer decisions and
 * extra saved data are simulated by editing store rows under the store's lock. The helpers share
 * one pattern: started polls the shadow's queue of started intents inside waitUntil, item lays a
 * RecyclerView out so its view holders exist, and back hands a choice screen's result to its
 * caller in lifecycle order. Repeated taps on one view are separated by waitOutThrottle.
 */
package com.calsalia.companion;

import static com.calsalia.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.account.AllianceActivity;
import com.calsalia.account.LoginActivity;
import com.calsalia.backend.Store;
import com.calsalia.data.DatabaseManager;
import com.calsalia.http.ApiService;
import com.calsalia.http.ServiceFactory;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.Observable;

/**
 * The partner application (from AllianceActivity) and the partner tab (CompanionFragment, shown by
 * CompanionActivity). Members: 13800000001 has no application yet,
 * 13800000003 has PA10001 (type 2, house not passed) and PA10002 (type 1, house passed, details to fill).
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    /**
     * A new backend rule for each test instance; every store lookup below reads the store this
     * rule resets.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /** First visit: a role on the alliance screen, identity with card photos, then house and cooperation. */
    @Test
    public void e1HouseStepFromAllianceReachesTheStandIn() throws IOException {
        // Member 13800000001 has no application yet, so every screen starts empty.
        server.signIn("13800000001");
        // The city sheet later lists the imported districts, so the home screen's import must
        // finish first.
        openHome();
        AllianceActivity alliance = start(AllianceActivity.class, null);
        // Role names come from the backend, so the role is tapped only once its label has been
        // filled.
        waitUntil("role names", () -> "业主合伙".equals(text(alliance, R.id.possessor)));
        alliance.findViewById(R.id.possessor).performClick();
        AllianceAuthenticationActivity auth = start(AllianceAuthenticationActivity.class, next(alliance));
        identify(auth, "13800000001", "林海", "330106199005120011");

        // Renovation row 1 is tapped; the limit shown and the applyamt stored below are both
        // 41000.0.
        MannerOneActivity one = mannerOne(next(auth), 1);
        assertEquals("41000.0", text(one, R.id.manner_one_limit));
        one.findViewById(R.id.manner_city).performClick();
        // The first sheet confirms the city, the second one the house details, each with what the
        // sheet shows.
        confirmSheet();
        one.findViewById(R.id.manner_details).performClick();
        confirmSheet();
        one.findViewById(R.id.manner_one_btn).performClick();
        waitUntil("the answer", () -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject app = server.backend().store().find("partner_apps", "mid", "1");
        // Traced from the taps: cooperation row 1 is stored as cooperate 2 and renovation row 1 as
        // renovation_type 1, with status 1 for a new submission.
        assertEquals("1 1 2 1 41000.0 西溪花园", fields(app, "partner_type", "status", "cooperate", "renovation_type",
                "applyamt", "village"));
        assertEquals(text(one, R.id.manner_city), Store.text(app, "city"));
        // The path array holds the two card photos picked in identify.
        assertEquals(2, app.getAsJsonArray("path").size());
    }

    /** A later visit once the house passed: what was saved comes back; details, contacts, images go to audit. */
    @Test
    public void e1LaterVisitIsPrefilledAndTheDetailsGoToAudit() throws IOException {
        server.signIn("13800000003");
        AllianceActivity alliance = start(AllianceActivity.class, null);
        alliance.findViewById(R.id.possessor).performClick();
        AllianceAuthenticationActivity auth = start(AllianceAuthenticationActivity.class, next(alliance));
        // Member 13800000003 has saved data, so the identity screen fills itself; the name
        // appearing marks that answer.
        waitUntil("the saved identity", () -> "杨洁".equals(text(auth, R.id.card_name)));
        assertEquals("532901198803150027", text(auth, R.id.card_number));
        // With the identity saved, the card photo views are disabled.
        assertFalse(auth.findViewById(R.id.card_positive).isEnabled());
        // Next only goes on once the saved card photos are fetched to files, so it is tapped until
        // a screen starts.
        MannerOneActivity one = start(MannerOneActivity.class, tapUntilNext(auth));
        // The button's label turns to 下一步 once the saved, passed house has loaded.
        waitUntil("the saved house", () -> "下一步".equals(text(one, R.id.manner_one_btn)));
        assertEquals("洱海花园 41000.0", text(one, R.id.manner_plot) + " " + text(one, R.id.manner_one_limit));
        one.findViewById(R.id.manner_one_btn).performClick();

        // open keeps the controller because choose and back need to pause, stop, restart and
        // resume this screen.
        ActivityController<PersonalInformationActivity> personal = open(PersonalInformationActivity.class, next(one));
        waitUntil("the saved details", () -> "2035-3-15".equals(text(personal.get(), R.id.manner_three_date)));
        choose(personal, R.id.personal_education, EducationActivity.class, 2);
        choose(personal, R.id.personal_nature, NatureActivity.class, 1);
        chooseIndustry(personal, 4);
        // Education row 2, nature row 1 and flat industry position 4 show as 本科, 民营企业 and 酒店住宿.
        assertEquals("本科 民营企业 酒店住宿", text(personal.get(), R.id.personal_education) + " "
                + text(personal.get(), R.id.personal_nature) + " " + text(personal.get(), R.id.personal_industry));
        type(personal.get(), R.id.company_name, "洱海民宿");
        type(personal.get(), R.id.company_phone, "13900000031");
        type(personal.get(), R.id.mail, "yangjie@example.com");
        personal.get().findViewById(R.id.personal_information_btn).performClick();
        ActivityController<OtherInformationActivity> other = open(OtherInformationActivity.class, next(personal.get()));
        // The save toast is read after next() has found the following screen, which is started
        // only after the save answered.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The staff number comes prefilled on the contacts screen.
        assertEquals("U10003", text(other.get(), R.id.relatives_StaffNo));
        type(other.get(), R.id.relatives_name, "杨山");
        type(other.get(), R.id.relatives_phone, "13900000032");
        choose(other, R.id.relatives_relation, ImmediateFamilyActivity.class, 1);
        type(other.get(), R.id.other_name, "李可");
        type(other.get(), R.id.other_phone, "13900000033");
        choose(other, R.id.other_relation, OtherRelationActivity.class, 0);
        ((RadioButton) other.get().findViewById(R.id.j)).setChecked(true);
        other.get().findViewById(R.id.information_btn).performClick();

        ActivityController<CompaionImgActivity> images = open(CompaionImgActivity.class, next(other.get()));
        RecyclerView types = images.get().findViewById(R.id.compaion_img_recycler);
        // Both image types go through the same round: open the add screen, pick one photo, upload,
        // then bring the list back.
        for (int i = 0; i < 2; i++) {
            int type = i;
            waitUntil("the image types", () -> types.getAdapter().getItemCount() == 2);
            item(types, type).findViewById(R.id.compaion_img_layout).performClick();
            Intent request = next(images.get());
            // The add screen is opened with result "0" for a type that has no images yet.
            assertEquals("0", request.getStringExtra("result"));
            // The list screen is paused and stopped while the add screen is in front, as it would
            // be on a device.
            images.pause().stop();
            CompaionImgAddActivity add = start(CompaionImgAddActivity.class, request);
            RecyclerView grid = add.findViewById(R.id.compaion_img_add_recycler);
            pickPhoto(add, item(grid, 0).findViewById(R.id.grid_image_iv));
            // After one photo is picked, the grid holds 2 items.
            assertEquals(2, grid.getAdapter().getItemCount());
            add.findViewById(R.id.right_relativeLayout).performClick();
            // The add screen finishes once the upload has answered; the toast is read only after
            // that.
            waitUntil("the upload", add::isFinishing);
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
            // Restarting and resuming lets the list screen reload, so the next round's wait sees
            // the refreshed types.
            images.restart().resume();
        }
        // The type 1 row's icon switching to the ic_redio drawable marks that both types have
        // uploaded.
        waitUntil("both types uploaded", () -> shadowOf(((ImageView) item(types, 1).findViewById(R.id.icon_img))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_redio);
        images.get().findViewById(R.id.compaion_img_btn).performClick();
        waitUntil("the audit", () -> images.get().isFinishing());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject app = server.backend().store().find("partner_apps", "rentno", "PA10002");
        // education 3, company_property 2 and company_industry 21 are the stored codes for the
        // rows chosen above; relatives_relation 2 and other_relation 1 come from rows 1 and 0.
        assertEquals("1 3 2 21 洱海民宿 yangjie@example.com 2 1 1 杨山", fields(app, "current_status", "education",
                "company_property", "company_industry", "company_name", "mail", "relatives_relation", "other_relation",
                "is_car", "relatives_name"));
    }

    /** Type 3: the operator's house form with the decoration and review point screens; the city is required. */
    @Test
    public void e1OperatorHouseFormUsesItsChoiceScreens() throws IOException {
        server.signIn("13800000001");
        openHome();
        AllianceActivity alliance = start(AllianceActivity.class, null);
        alliance.findViewById(R.id.operator).performClick();
        AllianceAuthenticationActivity auth = start(AllianceAuthenticationActivity.class, next(alliance));
        identify(auth, "13800000001", "林海", "330106199005120011");
        ActivityController<MannerThreeActivity> three = open(MannerThreeActivity.class, next(auth));
        // Tapping the decoration choice before the tenancy is filled is refused with a toast, and
        // no screen opens.
        three.get().findViewById(R.id.manner_three_fitment).performClick();
        assertEquals("请输入租期", ShadowToast.getTextOfLatestToast());
        // The same view is tapped again below within the throttle window, so the test waits it
        // out.
        waitOutThrottle();
        type(three.get(), R.id.manner_three_plots, "沙坡尾公寓");
        type(three.get(), R.id.manner_three_tenancy, "24");
        type(three.get(), R.id.manner_three_month, "5000");
        type(three.get(), R.id.manner_three_year, "60000");
        // Decoration row 2 shows 豪华套餐 and sets the limit to 140000.0.
        choose(three, R.id.manner_three_fitment, DecorateTypeActivity.class, 2);
        assertEquals("豪华套餐 140000.0", text(three.get(), R.id.manner_three_fitment) + " "
                + text(three.get(), R.id.manner_three_limit));
        choose(three, R.id.manner_three_review_point, ReviewPointActivity.class, 2);
        three.get().findViewById(R.id.manner_three_btn).performClick();
        // The form is refused while no city is chosen; the toast comes after the tap, so it is
        // awaited.
        waitUntil("the refusal", () -> "请选择房屋所在城市".equals(ShadowToast.getTextOfLatestToast()));
        three.get().findViewById(R.id.manner_three_house_address).performClick();
        confirmSheet();
        // manner_three_btn was tapped a moment ago, so this second tap waits out the throttle.
        waitOutThrottle();
        three.get().findViewById(R.id.manner_three_btn).performClick();
        waitUntil("the answer", () -> three.get().isFinishing());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject app = server.backend().store().find("partner_apps", "mid", "1");
        // Decoration row 2 is stored as renovation_type 3 and review point row 2 as shopid 3.
        assertEquals("3 3 3 60000 140000.0", fields(app, "partner_type", "renovation_type", "shopid", "yearlyrent",
                "applyamt"));
        assertEquals(text(three.get(), R.id.manner_three_house_address), Store.text(app, "city"));
    }

    /** A house under review locks the form; once it is rejected, applying again starts a blank application. */
    @Test
    public void e1ReviewLocksTheHouseAndARejectionStartsAfresh() throws IOException {
        server.signIn("13800000003");
        // Status "1" with no reason puts PA10002 under review.
        review("PA10002", "1", "");
        AllianceActivity alliance = start(AllianceActivity.class, null);
        alliance.findViewById(R.id.possessor).performClick();
        // This one intent is reused to open several house forms as the review state changes.
        Intent house = tapUntilNext(start(AllianceAuthenticationActivity.class, next(alliance)));
        MannerOneActivity pending = start(MannerOneActivity.class, house);
        waitUntil("the review state", () -> "资料审核中...".equals(text(pending, R.id.manner_one_btn)));
        pending.findViewById(R.id.manner_one_btn).performClick();
        // Under review, the button starts no screen.
        assertNull(shadowOf(pending).getNextStartedActivity());

        // after a failed review the photos can be edited: one that cannot be fetched is deleted,
        // one is picked
        review("PA10002", "3", "房屋图片不清晰");
        server.backend().store().find("partner_apps", "rentno", "PA10002").getAsJsonArray("images")
                .add(server.backend().store().url("nothing/PA10002_2.png"));
        // The lists are held back until the saved form has loaded, so the screen gets them in that
        // order.
        MannerOneActivity failed = listsAfterTheSavedForm(house);
        RecyclerView photos = failed.findViewById(R.id.article_recycler);
        // mCarFiles holds the photos fetched to files; one entry means the reachable saved photo
        // came through and the other did not.
        waitUntil("the saved photo", () -> ((Map<?, ?>) ReflectionHelpers.getField(failed, "mCarFiles")).size() == 1);
        // Deleting the photo at position 1 leaves 2 items in the grid.
        item(photos, 1).findViewById(R.id.grid_image_delete).performClick();
        assertEquals(2, photos.getAdapter().getItemCount());
        pickPhoto(failed, item(photos, 1).findViewById(R.id.grid_image_iv));
        failed.findViewById(R.id.manner_one_btn).performClick();
        // resubmitted with the saved photo and the picked one, and the saved choices
        JsonObject resubmitted = server.backend().store().find("partner_apps", "rentno", "PA10002");
        // The resubmission sets status back to "1"; the row object is the store's own, so the wait
        // sees the backend's change.
        waitUntil("the resubmission", () -> "1".equals(Store.text(resubmitted, "status")));
        // The two images are the kept saved photo and the newly picked one.
        assertEquals(2, resubmitted.getAsJsonArray("images").size());

        // Status "4" is a rejection; the house form then shows the reason and offers to apply
        // again.
        review("PA10002", "4", "房屋不在合作区域");
        MannerOneActivity rejected = start(MannerOneActivity.class, house);
        waitUntil("the rejection", () -> "重新申请".equals(text(rejected, R.id.manner_one_btn)));
        assertEquals("审核驳回 房屋不在合作区域", text(rejected, R.id.manner_one_result_title) + " "
                + text(rejected, R.id.manner_one_result_context));
        rejected.findViewById(R.id.manner_one_btn).performClick();
        Intent again = next(rejected);
        // The rejection sends the identity screen a rewrite flag of "1", so it starts blank.
        assertEquals("1", again.getStringExtra("rewrite"));
        AllianceAuthenticationActivity blank = start(AllianceAuthenticationActivity.class, again);
        identify(blank, "13800000003", "杨洁", "532901198803150027");
        MannerOneActivity fresh = start(MannerOneActivity.class, next(blank));
        RecyclerView cooperations = fresh.findViewById(R.id.companion_recycler_one);
        // The fresh form's cooperation list has to be loaded before its state is checked.
        waitUntil("the cooperation modes", () -> cooperations.getAdapter().getItemCount() == 4);
        waitOutThrottle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交申请", text(fresh, R.id.manner_one_btn));
        // The plot is empty: a rejected application does not prefill the new one.
        assertEquals("", text(fresh, R.id.manner_plot));
    }

    /** The details screens check phone and mail, audit waits for every image type; a saved image is deleted. */
    @Test
    public void e1DetailsAndImagesAreCheckedBeforeAudit() throws IOException {
        server.signIn("13800000003");
        // The extras the details screens read: application number, staff number and id.
        Intent intent = new Intent().putExtra("rentno", "PA10002").putExtra("staffno", "U10003").putExtra("id", "1");
        PersonalInformationActivity personal = start(PersonalInformationActivity.class, intent);
        waitUntil("the saved details", () -> "2035-3-15".equals(text(personal, R.id.manner_three_date)));
        personal.findViewById(R.id.manner_three_date).performClick();
        confirmSheet();
        // Confirming the date sheet without moving it sets the date to what the sheet shows,
        // 2017-7-1.
        assertEquals("2017-7-1", text(personal, R.id.manner_three_date));
        type(personal, R.id.company_phone, "13900000031");
        type(personal, R.id.mail, "yangjie");
        personal.findViewById(R.id.personal_information_btn).performClick();
        // The malformed address is refused on the device, so the toast is read at once.
        assertEquals("请输入正确的邮箱！", ShadowToast.getTextOfLatestToast());
        type(personal, R.id.mail, "yangjie@example.com");
        // The same button is tapped again, so the throttle window is waited out first.
        waitOutThrottle();
        personal.findViewById(R.id.personal_information_btn).performClick();
        // With phone and mail valid, the refusal for the missing education arrives after the tap,
        // so it is awaited.
        waitUntil("the refusal", () -> "请选择教育程度".equals(ShadowToast.getTextOfLatestToast()));

        Store store = server.backend().store();
        // The store is locked while rows are changed, since the backend reads the same objects
        // from its own thread.
        synchronized (store) {
            // The stored education and relative's name let the details pass; one type 1 image row
            // leaves only type 0 missing.
            store.find("partner_apps", "rentno", "PA10002").addProperty("education", "3");
            store.find("partner_apps", "rentno", "PA10002").addProperty("relatives_name", "杨山");
            JsonObject image = new JsonObject();
            image.addProperty("rentno", "PA10002");
            image.addProperty("type", "1");
            image.addProperty("image", server.backend().baseUrl() + "img/partner/hand.png");
            store.insert("partner_images", image);
        }
        ActivityController<CompaionImgActivity> images = open(CompaionImgActivity.class, intent);
        RecyclerView types = images.get().findViewById(R.id.compaion_img_recycler);
        waitUntil("the image types", () -> types.getAdapter().getItemCount() == 2);
        images.get().findViewById(R.id.compaion_img_btn).performClick();
        // Submitting with one image type still empty is refused on the device.
        assertEquals("请上传所有图片后再提交申请", ShadowToast.getTextOfLatestToast());
        item(types, 0).findViewById(R.id.compaion_img_layout).performClick();
        CompaionImgAddActivity add = start(CompaionImgAddActivity.class, next(images.get()));
        RecyclerView grid = add.findViewById(R.id.compaion_img_add_recycler);
        // The add screen shows the saved image plus one more cell, 2 items in all.
        waitUntil("the saved image", () -> grid.getAdapter().getItemCount() == 2);
        // Deleting a saved image goes to the server: the toast confirms it, and the partner_images
        // table is empty afterwards.
        item(grid, 0).findViewById(R.id.grid_image_delete).performClick();
        waitUntil("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, store.table("partner_images").size());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /** The tab shows the basics and the saved type, sends them, and the type's house form reaches the stand-in. */
    @Test
    public void e2PartnerTabSendsTheBasicsAndTheHouseFormReachesTheStandIn() throws IOException {
        // signIn returns the member row, so verstatus 1 can be set on it before any screen reads
        // it.
        server.signIn("13800000003").addProperty("verstatus", 1);
        openHome();
        JsonObject basic = new JsonObject();
        basic.addProperty("mid", "3");
        basic.addProperty("realname", "杨洁");
        basic.addProperty("phone", "13800000003");
        basic.addProperty("identity", "532901198803150027");
        basic.addProperty("partner_type", "2");
        // partner_type "2" in the basics makes the tab preselect the row at position 1 and open
        // MannerTwoActivity.
        server.backend().store().insert("partner_basicinfo", basic);
        CompanionFragment tab = showTab();
        RecyclerView types = tab.getView().findViewById(R.id.companion_recycler);
        waitUntil("the basics", () -> types.getAdapter().getItemCount() == 3);
        assertEquals("杨洁", ((TextView) tab.getView().findViewById(R.id.companion_name)).getText().toString());
        assertTrue(item(types, 1).findViewById(R.id.companion_item_check).isSelected());
        tab.getView().findViewById(R.id.companion_name).performClick();
        // Tapping the name only shows the identity status toast.
        assertEquals("身份待认证", ShadowToast.getTextOfLatestToast());
        tab.getView().findViewById(R.id.companion_btn).performClick();
        Intent form = next(tab.getActivity());
        assertEquals(MannerTwoActivity.class.getName(), form.getComponent().getClassName());

        ActivityController<MannerTwoActivity> two = open(MannerTwoActivity.class, form);
        RecyclerView packages = two.get().findViewById(R.id.companion_recycler);
        waitUntil("the packages", () -> packages.getAdapter().getItemCount() == 4);
        // In this form, package row 2 is stored as renovation_type 2 and review point row 0 as
        // shopid 1.
        row(packages, 2);
        two.get().findViewById(R.id.manner_TwoCity).performClick();
        confirmSheet();
        two.get().findViewById(R.id.manner_Twodetails).performClick();
        confirmSheet();
        type(two.get(), R.id.manner_Twoadrss, "湖滨路8号");
        choose(two, R.id.manner_two_review_point, ReviewPointActivity.class, 0);
        pickPhoto(two.get(), item(two.get().findViewById(R.id.manner_Tworecycler), 0).findViewById(R.id.grid_image_iv));
        two.get().findViewById(R.id.manner_two_btn).performClick();
        waitUntil("the answer", () -> two.get().isFinishing());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The new application is found by id "3".
        JsonObject app = server.backend().store().find("partner_apps", "id", "3");
        assertEquals("2 1 2 1 湖滨路8号", fields(app, "partner_type", "status", "renovation_type", "shopid", "address"));
        // Both the city id and the area id must have been filled from the sheets.
        assertFalse(Store.text(app, "cityid").isEmpty() || Store.text(app, "areaid").isEmpty());
        // One image: the photo picked on this form.
        assertEquals(1, app.getAsJsonArray("images").size());
    }

    /** The tab opens the type 1 and 3 forms with the identity they read, which send the house without card photos; an unverified member is refused. */
    @Test
    public void e2TabOpensTheOtherFormsAndRefusesAnUnverifiedMember() throws IOException {
        // Clears the static instance an earlier test may have left on
        // AllianceAuthenticationActivity.
        AllianceAuthenticationActivity.allianceauthenticationactivity = null;
        server.signIn("13800000003");
        openHome();
        CompanionFragment tab = showTab();
        RecyclerView types = tab.getView().findViewById(R.id.companion_recycler);
        waitUntil("the types", () -> types.getAdapter().getItemCount() == 3);
        tab.getView().findViewById(R.id.companion_btn).performClick();
        Intent first = next(tab.getActivity());
        assertEquals(MannerOneActivity.class.getName(), first.getComponent().getClassName());
        // The tab hands the form the member's id, name and phone from what it read.
        assertEquals("1 杨洁 13800000003", first.getStringExtra("id") + " " + first.getStringExtra("cardName") + " "
                + first.getStringExtra("cardIphone"));
        MannerOneActivity one = start(MannerOneActivity.class, first);
        // The saved house of member 13800000003 fills the form, which marks that its answer
        // arrived.
        waitUntil("the saved house", () -> "洱海花园".equals(text(one, R.id.manner_plot)));
        // Position 2 selects type 3; the button is tapped again below, so the throttle is waited
        // out first.
        row(types, 2);
        waitOutThrottle();
        tab.getView().findViewById(R.id.companion_btn).performClick();
        Intent third = next(tab.getActivity());
        // Type 3 opens MannerThreeActivity with id "3".
        assertEquals(MannerThreeActivity.class.getName() + " 3", third.getComponent().getClassName() + " "
                + third.getStringExtra("id"));
        ActivityController<MannerThreeActivity> three = open(MannerThreeActivity.class, third);
        type(three.get(), R.id.manner_three_plots, "沙坡尾公寓");
        type(three.get(), R.id.manner_three_tenancy, "24");
        type(three.get(), R.id.manner_three_month, "5000");
        type(three.get(), R.id.manner_three_year, "60000");
        choose(three, R.id.manner_three_fitment, DecorateTypeActivity.class, 1);
        choose(three, R.id.manner_three_review_point, ReviewPointActivity.class, 0);
        three.get().findViewById(R.id.manner_three_house_address).performClick();
        confirmSheet();
        three.get().findViewById(R.id.manner_three_btn).performClick();
        waitUntil("the answer", () -> three.get().isFinishing());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject app = server.backend().store().find("partner_apps", "partner_type", "3");
        // The path holds the member's two saved card photos; its first entry is the front image
        // stored for this member.
        assertEquals("3 沙坡尾公寓 2", fields(app, "mid", "village") + " " + app.getAsJsonArray("path").size());
        assertEquals(server.backend().baseUrl() + "img/card3_front.png", app.getAsJsonArray("path").get(0).getAsString());

        // Member 13800000002 has not completed identity verification.
        server.signIn("13800000002");
        CompanionFragment unverified = showTab();
        RecyclerView listed = unverified.getView().findViewById(R.id.companion_recycler);
        waitUntil("the types", () -> listed.getAdapter().getItemCount() == 3);
        unverified.getView().findViewById(R.id.companion_btn).performClick();
        waitUntil("the refusal", () -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal stops the flow before any basics row is written for this member.
        assertNull(server.backend().store().find("partner_basicinfo", "mid", "2"));
    }

    /** A member with no application sends the owner's house form from the tab; the card photos are the member's. */
    @Test
    public void e2TabOwnerFormSendsTheHouseWithoutCardPhotos() {
        AllianceAuthenticationActivity.allianceauthenticationactivity = null;
        server.signIn("13800000001");
        openHome();
        CompanionFragment tab = showTab();
        waitUntil("the types", () -> ((RecyclerView) tab.getView().findViewById(R.id.companion_recycler)).getAdapter()
                .getItemCount() == 3);
        tab.getView().findViewById(R.id.companion_btn).performClick();
        // Renovation row 0 this time; the tab's button led to the owner's form.
        MannerOneActivity one = mannerOne(next(tab.getActivity()), 0);
        one.findViewById(R.id.manner_city).performClick();
        confirmSheet();
        one.findViewById(R.id.manner_one_btn).performClick();
        waitUntil("the answer", one::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject app = server.backend().store().find("partner_apps", "mid", "1");
        assertEquals("1 西溪花园 2", fields(app, "partner_type", "village") + " " + app.getAsJsonArray("path").size());
    }

    /** Opened with the id alone, as after an identity update, the owner's form is sent with empty card fields. */
    @Test
    public void e2OwnerFormWithoutTheCardExtrasIsSent() {
        server.signIn("13800000001");
        // Only the id extra is given; the other card extras are absent.
        MannerOneActivity one = mannerOne(new Intent().putExtra("id", "1"), 0);
        one.findViewById(R.id.manner_city).performClick();
        confirmSheet();
        one.findViewById(R.id.manner_one_btn).performClick();
        waitUntil("the answer", one::isFinishing);
        assertEquals("1 西溪花园", fields(server.backend().store().find("partner_apps", "mid", "1"), "partner_type", "village"));
    }

    /** The record lists the applications; a failed one is corrected and sent again; housing sends type 3. */
    @Test
    public void e2RecordsAuditResubmitAndHousing() throws IOException {
        server.signIn("13800000003");
        openHome();
        RecordActivity record = start(RecordActivity.class, null);
        RecyclerView list = record.findViewById(R.id.record_recycler);
        // a pull-to-refresh header before the rows, a footer after them
        waitUntil("the record", () -> list.getAdapter().getItemCount() == 4);
        // Position 1 is the first real row, the latest application.
        View latest = item(list, 1);
        assertEquals("洱海花园 业主合伙 合伙方式：合作经营", ((TextView) latest.findViewById(R.id.audit_name)).getText() + " "
                + ((TextView) latest.findViewById(R.id.audit_type)).getText() + " "
                + ((TextView) latest.findViewById(R.id.audit_way)).getText());
        latest.findViewById(R.id.audit_liner).performClick();
        Intent state = next(record);
        // The record opens the state screen with PA10002, status "0" and id "1".
        assertEquals("PA10002 0 1", state.getStringExtra("rentno") + " " + state.getStringExtra("status") + " "
                + state.getStringExtra("id"));

        Intent failed = new Intent().putExtra("rentno", "PA10001").putExtra("id", "1");
        JsonObject failedApp = server.backend().store().find("partner_apps", "rentno", "PA10001");
        failedApp.getAsJsonArray("images").add(server.backend().store().url("nothing/PA10001_2.png"));
        MannerAuditActivity audit = start(MannerAuditActivity.class, failed);
        // The button label 重新提交 marks that the failed application has loaded.
        waitUntil("the application", () -> "重新提交".equals(text(audit, R.id.manner_one_btn)));
        assertEquals("不通过原因：房屋图片不清晰 租户合伙 简约套餐", text(audit, R.id.result_context) + " "
                + text(audit, R.id.manner_one_tv) + " " + text(audit, R.id.fitment_tv));
        // the saved house photo is fetched to a file, a second one that cannot be fetched is
        // deleted; two photos picked one after the other go with the first once each
        RecyclerView photos = audit.findViewById(R.id.article_recycler);
        // One file in mCarFiles means the reachable saved photo was fetched; the appended URL was
        // not.
        waitUntil("the saved photo", () -> ((Map<?, ?>) ReflectionHelpers.getField(audit, "mCarFiles")).size() == 1);
        // Position 1 is deleted before the two picks.
        item(photos, 1).findViewById(R.id.grid_image_delete).performClick();
        pickPhoto(audit, item(photos, 1).findViewById(R.id.grid_image_iv));
        pickPhoto(audit, item(photos, 2).findViewById(R.id.grid_image_iv));
        audit.findViewById(R.id.manner_audit_city).performClick();
        confirmSheet();
        audit.findViewById(R.id.manner_one_btn).performClick();
        waitUntil("the answer", audit::isFinishing);
        JsonObject resent = server.backend().store().find("partner_apps", "rentno", "PA10001");
        // Resent with status "1" and the city just confirmed.
        assertEquals("1 " + text(audit, R.id.manner_audit_city), fields(resent, "status", "city"));
        // The city id must have changed from 532900 and must not be empty.
        assertFalse("532900".equals(Store.text(resent, "cityid")) || Store.text(resent, "cityid").isEmpty());
        // Three images: the one fetched saved photo and the two picked ones.
        assertEquals(3, resent.getAsJsonArray("images").size());
        // The stored house fields num, unit and renovation are kept as 2, 1 and 2.
        assertEquals("the stored house", "2 1 2", fields(resent, "num", "unit", "renovation"));

        // The partner type is passed as its display label, which the screen shows as is.
        HousingActivity housing = start(HousingActivity.class, new Intent().putExtra("index", "运营商合伙"));
        assertEquals("运营商合伙", text(housing, R.id.manner_Three_tv));
        RecyclerView packages = housing.findViewById(R.id.companion_recycler);
        waitUntil("the packages", () -> packages.getAdapter().getItemCount() == 4);
        row(packages, 1);
        housing.findViewById(R.id.manner_TwoCity).performClick();
        confirmSheet();
        housing.findViewById(R.id.housing_btn).performClick();
        // The housing screen does not finish on success, so the wait is for the new row with id
        // "3" instead.
        waitUntil("the answer", () -> server.backend().store().find("partner_apps", "id", "3") != null);
        JsonObject app = server.backend().store().find("partner_apps", "id", "3");
        // Package row 1 is stored as renovation_type 1, and the partner type is 3.
        assertEquals("3 1", fields(app, "partner_type", "renovation_type"));
        assertFalse(Store.text(app, "areaid").isEmpty());

        // before the application has answered, its city, house and button do nothing
        server.offline();
        MannerAuditActivity blank = start(MannerAuditActivity.class, failed);
        for (int id : new int[]{R.id.manner_audit_city, R.id.manner_audit_house, R.id.manner_one_btn}) {
            blank.findViewById(id).performClick();
        }
        // Idling runs anything the taps posted; the screen still has not finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(blank.isFinishing());
    }

    // ---- helpers ----

    /** The partner tab on its own screen */
    private static CompanionFragment showTab() {
        // CompanionActivity puts the fragment in android.R.id.content, so the fragment is looked
        // up there.
        CompanionActivity host = start(CompanionActivity.class, null);
        return (CompanionFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The app's home screen, which imports the districts the city pickers list */
    private static void openHome() {
        start(HomeActivity.class, null);
        // At least one imported province must be in the local database before any city sheet is
        // opened.
        waitUntil("the district import", () -> DatabaseManager.getInstance().getProvinces().size() > 0);
    }

    /** The reviewer's decision on the house */
    private void review(String rentno, String status, String desp) {
        // Both fields are written under the store's lock so the backend never reads a status
        // without its reason.
        Store store = server.backend().store();
        synchronized (store) {
            store.find("partner_apps", "rentno", rentno).addProperty("status", status);
            store.find("partner_apps", "rentno", rentno).addProperty("audit_desp", desp);
        }
    }

    /** Fills the identity screen, picks both card photos and goes on */
    private static void identify(AllianceAuthenticationActivity auth, String phone, String name, String idcard)
            throws IOException {
        type(auth, R.id.card_iphone, phone);
        type(auth, R.id.card_name, name);
        type(auth, R.id.card_number, idcard);
        // Each card view opens the image picker, which pickPhoto answers with a new picture.
        pickPhoto(auth, auth.findViewById(R.id.card_positive));
        pickPhoto(auth, auth.findViewById(R.id.card_instead));
        auth.findViewById(R.id.alianceauthentication_btn).performClick();
    }

    /** Taps "next" on a prefilled identity screen until it goes on: the saved card photos are fetched to files first */
    private static Intent tapUntilNext(AllianceAuthenticationActivity auth) {
        // Each polling round taps next again until an intent with a component is found; earlier
        // taps do nothing while the photos are still being fetched.
        return started(auth, "the saved photos", intent -> intent.getComponent() != null,
                () -> auth.findViewById(R.id.alianceauthentication_btn).performClick());
    }

    /**
     * Creates, starts and resumes the activity and returns it, dropping the controller.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Like start, but returns the controller so a test can pause, stop, restart and resume the
     * screen later.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The item view at this position of a list, laid out */
    private static View item(RecyclerView list, int position) {
        // Measures the list at an exact 1080 by 4000 pixels and lays it out, so holders exist for
        // every row that fits. A position beyond that height has no holder, and reading its
        // itemView fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the owner's house form, waits for its lists, fills plot, tenancy and rent, and taps cooperation 1 and the renovation */
    private static MannerOneActivity mannerOne(Intent intent, int renovation) {
        // Waits for both lists to hold 4 rows each before tapping. It fills plot 西溪花园, tenancy 12
        // and monthly rent 3000, then taps cooperation row 1 and the given renovation row.
        MannerOneActivity one = start(MannerOneActivity.class, intent);
        RecyclerView cooperations = one.findViewById(R.id.companion_recycler_one);
        RecyclerView renovations = one.findViewById(R.id.companion_recycler);
        waitUntil("the lists", () -> cooperations.getAdapter().getItemCount() == 4
                && renovations.getAdapter().getItemCount() == 4);
        type(one, R.id.manner_plot, "西溪花园");
        type(one, R.id.manner_one_tenancy, "12");
        type(one, R.id.manner_one_month, "3000");
        row(cooperations, 1);
        row(renovations, renovation);
        return one;
    }

    /** Opens the owner's house form with its cooperation and renovation lists answering after the saved form */
    @SuppressWarnings("unchecked")
    private static MannerOneActivity listsAfterTheSavedForm(Intent intent) {
        // Keeps the real service so every call can be forwarded to it and so it can be restored.
        ApiService api = ServiceFactory.getMainIns();
        CountDownLatch form = new CountDownLatch(1);
        // Replaces the static service with a dynamic proxy. Calls other than getCooperation and
        // getCompanionTwo pass through at once. Those two wait on the latch, or 20 seconds at
        // most, before their real answer is used.
        ReflectionHelpers.setStaticField(ServiceFactory.class, "mService", Proxy.newProxyInstance(
                ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    Observable<Object> answer = (Observable<Object>) method.invoke(api, args);
                    // The boolean await returns is ignored, so after a timeout the lists still
                    // arrive, just not in order.
                    return !method.getName().matches("getCooperation|getCompanionTwo") ? answer
                            : Observable.fromCallable(() -> form.await(20, TimeUnit.SECONDS)).flatMap(ready -> answer);
                }));
        try {
            MannerOneActivity one = start(MannerOneActivity.class, intent);
            // partnerhome being set shows the saved form has loaded; only then are the lists let
            // through.
            waitUntil("the saved form", () -> ReflectionHelpers.getField(one, "partnerhome") != null);
            form.countDown();
            RecyclerView cooperations = one.findViewById(R.id.companion_recycler_one);
            RecyclerView renovations = one.findViewById(R.id.companion_recycler);
            waitUntil("the lists", () -> cooperations.getAdapter().getItemCount() == 4
                    && renovations.getAdapter().getItemCount() == 4);
            return one;
        } finally {
            // The real service goes back in the finally block, so later screens and tests are not
            // delayed even when a wait fails.
            ReflectionHelpers.setStaticField(ServiceFactory.class, "mService", api);
        }
    }

    /** Taps a row of a single-choice list (the adapters' companion_item_root) */
    private static void row(RecyclerView list, int position) {
        item(list, position).findViewById(R.id.companion_item_root).performClick();
        // Idling the main looper runs the work the click posted, so the selection shows before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a choice screen from the caller, taps a row and confirms; the caller gets the answer on its return */
    private static void choose(ActivityController<?> caller, int viewId, Class<? extends Activity> screen,
                               int position) {
        caller.get().findViewById(viewId).performClick();
        Intent request = next(caller.get());
        assertEquals(screen.getName(), request.getComponent().getClassName());
        // The caller is paused and stopped because the choice screen takes the front.
        caller.pause().stop();
        Activity choice = start(screen, request);
        RecyclerView list = choice.findViewById(R.id.companion_recycler);
        // Waits until the list holds more rows than the position to be tapped.
        waitUntil("the choices", () -> list.getAdapter().getItemCount() > position);
        row(list, position);
        // right_relativeLayout confirms the choice, which finishes the choice screen with a
        // result.
        choice.findViewById(R.id.right_relativeLayout).performClick();
        back(caller, request, choice);
    }

    /** The industry screen lists companies under their industry, all groups open: a flat position */
    private static void chooseIndustry(ActivityController<?> caller, int flatPosition) {
        caller.get().findViewById(R.id.personal_industry).performClick();
        Intent request = next(caller.get());
        caller.pause().stop();
        IndustryActivity choice = start(IndustryActivity.class, request);
        ExpandableListView list = choice.findViewById(R.id.industry_elistview);
        // Both industry groups are loaded and group 1 is expanded, so the flat position counts
        // group headers and children across the open groups.
        waitUntil("the industries", () -> list.getExpandableListAdapter().getGroupCount() == 2
                && list.isGroupExpanded(1));
        // Taps at the flat position with no view; the list's click listener receives it.
        list.performItemClick(null, flatPosition, 0);
        choice.findViewById(R.id.right_relativeLayout).performClick();
        back(caller, request, choice);
    }

    /** The caller comes back to the front (restart, start), gets the result, resumes */
    private static void back(ActivityController<?> caller, Intent request, Activity screen) {
        // The choice screen must have finished, or it set no result.
        assertTrue(screen.isFinishing());
        // Restarts the caller, hands it the result and only then resumes it, the order in which
        // Android delivers a result to a returning activity.
        caller.restart();
        shadowOf(caller.get()).receiveResult(request, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        caller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the bottom sheet picker (city or house) with what it shows */
    private static void confirmSheet() {
        // Takes the latest dialog; it must be the sheet just opened by the tap before this call.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that opens the image picker and answers it with a new picture */
    private static void pickPhoto(Activity activity, View opener) throws IOException {
        opener.performClick();
        // Idling lets the click's posted work start the picker before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for an ACTION_GET_CONTENT intent; intents started before it are consumed and
        // dropped.
        Intent request = started(activity, "the image picker",
                intent -> Intent.ACTION_GET_CONTENT.equals(intent.getAction()), () -> { });
        File picture = File.createTempFile("picked", ".png");
        // Writes an 8 by 8 RGB PNG to a temporary file, a real image the screen can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers the picker with RESULT_OK and a file Uri, as a gallery would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** RxView clicks on the same view within 2 s (real time) are dropped */
    private static void waitOutThrottle() {
        try {
            // Sleeps 2100 ms, 100 ms beyond the 2-second window.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next screen the app started */
    private static Intent next(Activity activity) {
        // Skips intents with no component, such as the permission request, and any LoginActivity
        // start.
        return started(activity, "the next screen", intent -> intent.getComponent() != null
                && !LoginActivity.class.getName().equals(intent.getComponent().getClassName()), () -> { });
    }

    /**
     * The first started intent that matches, dropping others before it (the home screen's permission request; the
     * login that a late answer to an earlier test's request opens, its token gone with the reset store); each
     * round of waiting first runs the given action.
     */
    private static Intent started(Activity activity, String what, Predicate<Intent> wanted, Runnable each) {
        // A one-element array lets the lambda below write the match it finds.
        Intent[] found = new Intent[1];
        waitUntil(what, () -> {
            each.run();
            // Drains the queue until a match is found: non-matching intents are consumed and lost,
            // while those after the match stay queued for later calls.
            for (Intent intent; found[0] == null && (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = wanted.test(intent) ? intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity activity, int id) {
        // Every id passed in must be a TextView or a subclass of it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The row's fields, space-separated */
    private static String fields(JsonObject row, String... names) {
        // A space goes only between values, so the string can be compared with a space-separated
        // expected value.
        StringBuilder values = new StringBuilder();
        for (String name : names) {
            values.append(values.length() > 0 ? " " : "").append(Store.text(row, name));
        }
        return values.toString();
    }
}
