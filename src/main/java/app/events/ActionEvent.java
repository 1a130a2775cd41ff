/*
 * Event carrying an action string, plus a Bundle of extras that stays null until setExtras is
 * called.
 */
package app.events;

import android.os.Bundle;

public class ActionEvent {
    public String action;
    public Bundle extras;

    public ActionEvent(String action) {
        this.action = action;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
