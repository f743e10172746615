package com.galraria.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 10 repaints both columns of four items from the selected-state fields.
 */
final class SlideLeftRightHandler extends Handler {

    final SlideLeftRightSetActivity activity;

    SlideLeftRightHandler(final SlideLeftRightSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 10:
                // Items are checked one to four, and the first whose state is 1 is highlighted
                // while the other three are reset. If several are 1, the lowest number wins; if
                // none is, this column is left unchanged.
                if (activity.leftOneSelectedState == 1) {
                    // Each highlightItem or resetItem call takes the text, check and icon views of
                    // one item, so all three must belong to the same item.
                    SlideLeftRightSetActivity.highlightItem(activity, activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
                } else if (activity.leftTwoSelectedState == 1) {
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
                    SlideLeftRightSetActivity.highlightItem(activity, activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
                } else if (activity.leftThreeSelectedState == 1) {
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
                    SlideLeftRightSetActivity.highlightItem(activity, activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
                } else if (activity.leftFourSelectedState == 1) {
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
                    SlideLeftRightSetActivity.highlightItem(activity, activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
                }
                // The right column follows the same rule, independent of the left: a left
                // selection never resets a right item or the reverse.
                if (activity.rightOneSelectedState == 1) {
                    SlideLeftRightSetActivity.highlightItem(activity, activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
                } else if (activity.rightTwoSelectedState == 1) {
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
                    SlideLeftRightSetActivity.highlightItem(activity, activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
                } else if (activity.rightThreeSelectedState == 1) {
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
                    SlideLeftRightSetActivity.highlightItem(activity, activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
                } else if (activity.rightFourSelectedState == 1) {
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
                    SlideLeftRightSetActivity.resetItem(activity, activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
                    SlideLeftRightSetActivity.highlightItem(activity, activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
                }
                break;
        }
    }
}
