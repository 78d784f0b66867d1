package rtr.help.tips;

import java.util.ArrayList;

import rtr.font.Text;
import rtr.utilities.Utilities;

/**
 * This class handles TipRandomLoadingTip - a welcome back tip that is
 * always shown as a popup. This tip contains a random message to the player.
 */
public class TipRandomLoadingTip extends TipBase {

    // declare an ArrayList of the random messages for the welcome back
    // popup message
    protected ArrayList<String> randomLoadingMessages = new ArrayList<String>();

    // declare a string for a random loading message
    protected String randomLoadingMessage;

    /**
     * Constructor for TipRandomLoadingTip. This constructor collects the
     * loading messages, specifies the name of the tip, as well as loading
     * the appropriate header and body texts from the language files.
     * Finally, the finalize method is called.
     */
    public TipRandomLoadingTip() {
        // iterate through the loading language items until the text returned
        // contains the key itself (meaning the end of the list has been
        // found)
        Integer currentAnnouncement = 0;

        // Keys are read from index 0 upward. The loop stops at the first index whose text contains
        // the key prefix, meaning it was not translated. For example, if keys 0 to 4 exist, 5
        // messages are collected, and any key after a gap in the numbering is never reached.
        while (!Text.getText("helpTip.loadingTip." + currentAnnouncement.toString())
                .contains("helpTip.loadingTip")) {
            // set the announcement to a translated line of loadingTip
            String currentLoadingTip = Text.getText("helpTip.loadingTip."
                    + currentAnnouncement.toString());

            // increment the announcement count
            currentAnnouncement++;

            // add this announcement to the loading tip list
            randomLoadingMessages.add(currentLoadingTip);

        }

        // select a random message from the saved list
        randomLoadingMessage = randomLoadingMessages.get(Utilities.randomInt(
                randomLoadingMessages.size()));

        // specify the tip name for the constructor
        tipName = "tipRandomLoadingTip";

        // set the header of the tip based on the language files
        tipHeader = Text.getText("helpTip.loadingTip.welcomeBack");

        // set the body of the tip based on the language files
        tipBody = Text.getText(randomLoadingMessage);

        // set force popup
        forcePopup = true;

        // The message is drawn once when the tip is constructed, so each new instance may show a
        // different one.
        doNotSave = true;

        // finalize this object
        finalize();
    }
}
