package com.belrobex.dixim.android.definitions;

public final class R {
    private R(){}
}
