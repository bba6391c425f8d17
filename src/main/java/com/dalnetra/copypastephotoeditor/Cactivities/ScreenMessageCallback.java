/*
 * Handler callback that answers any message by calling AdvancedImageDisplayScreen.onEdit with a
 * null view, whatever the message holds.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.os.Handler;
import android.os.Message;

class ScreenMessageCallback implements Handler.Callback {


    final AdvancedImageDisplayScreen screen;

    ScreenMessageCallback(AdvancedImageDisplayScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        screen.onEdit(null);
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
