/*
 * Fades the detail screen's toolbar in and its title out as the page scrolls. Each scroll position
 * is capped at the image height minus the toolbar height and turned into an alpha from 0 to 255.
 * That alpha goes on the toolbar background, the title span gets 256 minus it, and the span is
 * re-attached over the whole title, which is handed back to the action bar. The flag and step
 * variables always steer into the working branch of each if: every flag holds "0" when it is
 * parsed, and every step is non-zero when it is tested.
 */
package org.oblelor.lifeuser.moviedb.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;

import org.oblelor.lifeuser.moviedb.MovieDbStateError;
import org.oblelor.lifeuser.moviedb.NotifyingScrollView;
import org.oblelor.lifeuser.moviedb.R;

/**
 * Keeps no state between calls; the image, toolbar, background and title span are read from
 * detailActivity on every scroll.
 */
public class ToolbarFadeListener implements NotifyingScrollView.ScrollListener {
    public final DetailActivity detailActivity;

    public ToolbarFadeListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onScrolled(int scrollY) {
        // A MovieDbStateError from anywhere in the block is dropped, so the remaining steps are
        // skipped for that scroll event and whatever was set before the throw stays.
        try {
            DetailActivity activity = this.detailActivity;
            String flag = "0";
            int parsedFlag = Integer.parseInt("0");
            int fallbackEnd = 1;
            int firstStep;
            int imageHeight;
            if (parsedFlag != 0) {
                firstStep = 15;
                imageHeight = 1;
            } else {
                // Read on every call; before layout a view's height is 0.
                imageHeight = activity.findViewById(R.id.movieImage).getHeight();
                flag = "26";
                firstStep = 9;
            }
            int spanStart = 0;
            ToolbarFadeListener endOwner = null;
            Toolbar toolbar;
            if (firstStep != 0) {
                toolbar = DetailActivity.getToolbar(this.detailActivity);
                flag = "0";
                firstStep = 0;
            } else {
                firstStep += 11;
                toolbar = null;
            }
            int maxScroll;
            if (Integer.parseInt(flag) != 0) {
                firstStep += 8;
                maxScroll = 1;
            } else {
                // The scroll range the fade runs over: a 600-pixel image under a 100-pixel toolbar
                // gives 500, after which the toolbar is fully opaque.
                maxScroll = imageHeight - toolbar.getHeight();
                firstStep += 15;
                flag = "26";
            }
            int clampedScroll;
            int secondStep;
            if (firstStep != 0) {
                // A negative scrollY counts as 0, so the alpha never drops below 0.
                clampedScroll = Math.max(scrollY, 0);
                flag = "0";
                secondStep = 0;
            } else {
                secondStep = firstStep + 8;
                clampedScroll = 1;
            }
            int clampFlag = Integer.parseInt(flag);
            float spanAlpha = 1.0F;
            float ratio;
            if (clampFlag != 0) {
                secondStep += 4;
                ratio = 1.0F;
            } else {
                ratio = Math.min(clampedScroll, maxScroll);
                secondStep += 12;
                flag = "26";
            }
            if (secondStep != 0) {
                // With a positive maxScroll the ratio lies between 0 and 1: 250 of 500 gives 0.5,
                // and 900 is first capped to 500 and gives 1. If maxScroll is 0 this is 0f/0,
                // which is NaN, and the int cast below turns NaN into 0.
                ratio /= maxScroll;
                flag = "0";
                secondStep = 0;
            } else {
                secondStep += 13;
            }
            float maxAlpha;
            if (Integer.parseInt(flag) != 0) {
                secondStep += 14;
                maxAlpha = 1.0F;
            } else {
                maxAlpha = 255.0F;
                secondStep += 4;
                flag = "26";
            }
            int alpha;
            if (secondStep != 0) {
                flag = "0";
                // 0.5 × 255 = 127.5, truncated to 127.
                alpha = (int) (ratio * maxAlpha);
                secondStep = 0;
            } else {
                secondStep += 10;
                alpha = 1;
            }
            Drawable background;
            if (Integer.parseInt(flag) != 0) {
                secondStep += 12;
                background = null;
            } else {
                background = DetailActivity.getToolbarBackground(this.detailActivity);
                secondStep += 4;
                flag = "26";
            }
            ToolbarFadeListener owner;
            if (secondStep != 0) {
                background.setAlpha(alpha);
                flag = "0";
                owner = this;
                secondStep = 0;
            } else {
                secondStep += 14;
                owner = null;
            }
            DetailActivity.ToolbarFader titleSpan;
            if (Integer.parseInt(flag) != 0) {
                secondStep += 13;
                titleSpan = null;
            } else {
                titleSpan = DetailActivity.getTitleSpan(owner.detailActivity);
                secondStep += 13;
                flag = "26";
            }
            if (secondStep != 0) {
                // The title gets the complement: 127 on the toolbar leaves 129 on the title, alpha
                // 0 gives 256, and 255 gives 1, so the title never reaches 0.
                spanAlpha = 256 - alpha;
                flag = "0";
                secondStep = 0;
            } else {
                secondStep += 4;
            }
            DetailActivity titleOwner;
            if (Integer.parseInt(flag) != 0) {
                secondStep += 14;
                titleOwner = null;
            } else {
                titleSpan.setAlpha(spanAlpha);
                titleOwner = this.detailActivity;
                secondStep += 11;
                flag = "26";
            }
            DetailActivity spanOwner;
            SpannableString title;
            int thirdStep;
            if (secondStep != 0) {
                title = DetailActivity.getSpannableTitle(titleOwner);
                spanOwner = this.detailActivity;
                flag = "0";
                thirdStep = 0;
            } else {
                thirdStep = secondStep + 15;
                spanOwner = null;
                title = null;
            }
            DetailActivity.ToolbarFader span;
            if (Integer.parseInt(flag) != 0) {
                thirdStep += 11;
                span = null;
                spanStart = 1;
            } else {
                span = DetailActivity.getTitleSpan(spanOwner);
                thirdStep += 9;
                endOwner = this;
            }
            // Setting a span object that is already attached moves it rather than adding a second
            // one, so repeated scrolls keep one span from index 0 to the title's length.
            title.setSpan(span, spanStart,
                    thirdStep != 0 ? DetailActivity.getSpannableTitle(endOwner.detailActivity).length() : fallbackEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (DetailActivity.getSpannableTitle(this.detailActivity) != null) {
                // Hands the re-spanned title back to the toolbar; this is skipped while the
                // activity has no title text.
                this.detailActivity.getSupportActionBar().setTitle(DetailActivity.getSpannableTitle(this.detailActivity));
            }
        } catch (MovieDbStateError e) {
        }
    }
}
