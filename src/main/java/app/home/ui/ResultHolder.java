/*
 * Carries one posted result: the Object constructor fills value and the ArrayList constructor
 * fills list, leaving the other null.
 */
package app.home.ui;

import java.util.ArrayList;

public final class ResultHolder {

    public Object value;
    public ArrayList list;

    public ResultHolder(Object value) {
        this.value = value;
    }

    public ResultHolder(ArrayList list) {
        this.list = list;
    }

}
