package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 *  MenuListVCを実装
 *
 */
public interface MenuListVCInterface extends VCInterface {

    /**
     * MenuVCへペアリング状態を設定
     * @param isParing true：ペアリング　false:非ペアリング
     */
    public abstract void setPairing(boolean isParing);
}
