/*
 * Redraws the selection marks on the slide settings screen when message 10 arrives. The left and
 * right groups are handled independently: in each, the first item whose SelectedState field equals
 * 1, checked from one to four, is drawn selected and the other three unselected. A group with no
 * state equal to 1 is left as drawn, and other message codes do nothing.
 */
package com.galraria.activity;

import android.os.Handler;
import android.os.Message;

final class SlideLeftRightHandler extends Handler {

    final SlideLeftRightSetActivity activity;

    SlideLeftRightHandler(final SlideLeftRightSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // The else-if order sets priority: with leftOneSelectedState 0,
                // leftTwoSelectedState 1 and leftThreeSelectedState 1, only item two is drawn
                // selected and item three is drawn unselected.
                if (activity.leftOneSelectedState == 1) {
                    // Each markSelected or markUnselected call takes the text, check and icon views of
                    // one item, so all three must belong to the same item.
                    activity.markSelected(activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
                    // Every branch sets all four items, so whatever was drawn before, the group
                    // ends with exactly one selected item.
                    activity.markUnselected(activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
                    activity.markUnselected(activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
                    activity.markUnselected(activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
                } else if (activity.leftTwoSelectedState == 1) {
                    activity.markUnselected(activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
                    activity.markSelected(activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
                    activity.markUnselected(activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
                    activity.markUnselected(activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
                } else if (activity.leftThreeSelectedState == 1) {
                    activity.markUnselected(activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
                    activity.markUnselected(activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
                    activity.markSelected(activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
                    activity.markUnselected(activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
                } else if (activity.leftFourSelectedState == 1) {
                    activity.markUnselected(activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
                    activity.markUnselected(activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
                    activity.markUnselected(activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
                    activity.markSelected(activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
                }
                // The right group has its own if chain, so one message updates both groups, for
                // example left item two and right item four together.
                if (activity.rightOneSelectedState == 1) {
                    activity.markSelected(activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
                    activity.markUnselected(activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
                    activity.markUnselected(activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
                    activity.markUnselected(activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
                } else if (activity.rightTwoSelectedState == 1) {
                    activity.markUnselected(activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
                    activity.markSelected(activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
                    activity.markUnselected(activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
                    activity.markUnselected(activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
                } else if (activity.rightThreeSelectedState == 1) {
                    activity.markUnselected(activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
                    activity.markUnselected(activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
                    activity.markSelected(activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
                    activity.markUnselected(activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
                } else if (activity.rightFourSelectedState == 1) {
                    activity.markUnselected(activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
                    activity.markUnselected(activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
                    activity.markUnselected(activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
                    activity.markSelected(activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
                }
                break;
        }
    }
}
