package com.belrobex.dixim.android.player.secure.nativecodec;

public final class R {

    private R() {}
}
