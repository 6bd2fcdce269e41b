/*
 * Checks that AdLayoutHelper, attached to the virtual view of a one-part template, turns the end
 * card's close button on and off, as read back through isEndcardShowing.
 */
package com.vivo.mobilead.unified.base.view.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.mobilead.model.TemplateHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutHelperTest {

    // The end card's close shows and hides its button (the template's one named part)
    @Test
    public void showCloseAndHideCloseToggleTheEndCardsButton() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateHolder holder = new TemplateHolder(activity, new JSONObject("{children: [{type: 'NativeText', name: ''}]}"));
        AdLayoutHelper helper = new AdLayoutHelper(activity);
        // With null as the first argument, attach still finds the named part in the template's
        // root virtual view, which showClose and hideClose then toggle.
        helper.attach(null, ((IContainer) holder.getView()).getVirtualView());
        helper.showClose();
        assertTrue(helper.isEndcardShowing());
        helper.hideClose();
        // isEndcardShowing follows the most recent showClose or hideClose call, not only the
        // first.
        assertFalse(helper.isEndcardShowing());
    }
}
