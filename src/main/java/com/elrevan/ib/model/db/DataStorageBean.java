/*
 * Realm-stored data string whose url is the primary key, so each url maps to one record.
 */
package com.elrevan.ib.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataStorageBean extends RealmObject{

    @PrimaryKey
    private String url;
    private String data;
}
