// Stand-in for the polo JSON library (can't be had): its parse error.
package com.google.polo.json;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
