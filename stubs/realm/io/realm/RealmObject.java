// Stand-in for the Realm library: base class of the objects Realm stores (a plain object here).
package io.realm;

public abstract class RealmObject {
}
