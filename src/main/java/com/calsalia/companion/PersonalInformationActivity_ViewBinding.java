/*
 * Binds the views of PersonalInformationActivity's layout to its fields and later clears them, in
 * the form Butter Knife uses for its view bindings. The constructor looks up each view by resource
 * id inside the given source view, casts it to the expected type and assigns it to the matching
 * field on the target. unbind nulls those same fields and drops the target reference. Construct it
 * on the UI thread after the layout is inflated, and call unbind at most once.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity>
        implements Unbinder {
    /**
     * Held only between construction and unbind; a null here afterward is the marker that the
     * bindings were already cleared.
     */
    protected T target;

    @UiThread
    public PersonalInformationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or if the view is not of
        // the given class; the quoted string names the field in that error message.
        target.personalInformationBtn = Utils.findRequiredViewAsType(source, R.id.personal_information_btn, "field 'personalInformationBtn'", Button.class);
        target.personalEducation = Utils.findRequiredViewAsType(source, R.id.personal_education, "field 'personalEducation'", TextView.class);
        target.personalNature = Utils.findRequiredViewAsType(source, R.id.personal_nature, "field 'personalNature'", TextView.class);
        target.personalIndustry = Utils.findRequiredViewAsType(source, R.id.personal_industry, "field 'personalIndustry'", TextView.class);
        // The field named mannerThreeCity is filled from the company_address view, so here the
        // field name and the layout id differ.
        target.mannerThreeCity = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'mannerThreeCity'", TextView.class);;
        target.groupMarriage = Utils.findRequiredViewAsType(source, R.id.group_marriage, "field 'groupMarriage'", RadioGroup.class);
        target.housingGroup = Utils.findRequiredViewAsType(source, R.id.housing_group, "field 'housingGroup'", RadioGroup.class);
        target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", ClearAbleEditText.class);
        target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", ClearAbleEditText.class);
        target.companyPhone = Utils.findRequiredViewAsType(source, R.id.company_phone, "field 'companyPhone'", ClearAbleEditText.class);
        target.companyAddressDetail = Utils.findRequiredViewAsType(source, R.id.company_address_detail, "field 'companyAddressDetail'", ClearAbleEditText.class);
        target.companyPost = Utils.findRequiredViewAsType(source, R.id.company_post, "field 'companyPost'", ClearAbleEditText.class);
        target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", ClearAbleEditText.class);
        target.linnn = Utils.findRequiredViewAsType(source, R.id.linnn, "field 'linnn'", LinearLayout.class);
        // The four radio buttons are looked up by the single-letter ids a through d.
        target.radioButtonA = Utils.findRequiredViewAsType(source, R.id.a, "field 'radioButtonA'", RadioButton.class);
        target.radioButtonB = Utils.findRequiredViewAsType(source, R.id.b, "field 'radioButtonB'", RadioButton.class);
        target.radioButtonC = Utils.findRequiredViewAsType(source, R.id.c, "field 'radioButtonC'", RadioButton.class);
        target.radioButtonD = Utils.findRequiredViewAsType(source, R.id.d, "field 'radioButtonD'", RadioButton.class);
        target.mannerThreeDate = Utils.findRequiredViewAsType(source, R.id.manner_three_date, "field 'mannerThreeDate'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails fast here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the old views be garbage collected even if the activity
        // object outlives its layout.
        target.personalInformationBtn = null;
        target.personalEducation = null;
        target.personalNature = null;
        target.personalIndustry = null;
        target.mannerThreeCity = null;
        target.groupMarriage = null;
        target.housingGroup = null;
        target.mail = null;
        target.company_name = null;
        target.companyPhone = null;
        target.companyAddressDetail = null;
        target.companyPost = null;
        target.income = null;
        target.linnn=null;
        target.radioButtonA=null;
        target.radioButtonB=null;
        target.radioButtonC=null;
        target.radioButtonD=null;
        target.mannerThreeDate=null;

        this.target = null;
    }
}
