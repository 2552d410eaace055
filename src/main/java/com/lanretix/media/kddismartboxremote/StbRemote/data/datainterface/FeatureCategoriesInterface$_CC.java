/*
 * Static bridges from Object-typed List calls to the typed add, add at location, get, remove and
 * set of FeatureCategoriesInterface. Each incoming object is cast to FeatureCategoryInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

/**
 * インターフェースのメソッド呼び出しを委譲するヘルパー。
 */
public final /* synthetic */ class FeatureCategoriesInterface$_CC {
    public static /* synthetic */ void $default$add(FeatureCategoriesInterface featureCategoriesInterface, int location, Object object) {
        // location is the insertion index. The cast runs first, so a wrong type throws
        // ClassCastException before anything is inserted.
        featureCategoriesInterface.add(location, (FeatureCategoryInterface) object);
    }

    public static /* synthetic */ boolean $default$add(FeatureCategoriesInterface featureCategoriesInterface, Object object) {
        return featureCategoriesInterface.add((FeatureCategoryInterface) object);
    }

    public static /* synthetic */ Object $default$get(FeatureCategoriesInterface featureCategoriesInterface, int index) {
        return featureCategoriesInterface.get(index);
    }

    public static /* synthetic */ Object $default$remove(FeatureCategoriesInterface featureCategoriesInterface, int location) {
        return featureCategoriesInterface.remove(location);
    }

    public static /* synthetic */ Object $default$set(FeatureCategoriesInterface featureCategoriesInterface, int location, Object object) {
        // Returns the element previously held at location, as List.set does.
        return featureCategoriesInterface.set(location, (FeatureCategoryInterface) object);
    }
}
