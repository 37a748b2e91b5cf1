/*
 * Holds a name and a tag string as a Realm model that can also travel in an Android Parcel. Every
 * constructor and accessor goes through the realmGet$/realmSet$ pair, so a Realm proxy subclass
 * can take over storage, while the plain versions here just use the fields. Parcel order is name
 * then tags: writeToParcel writes them and the Parcel constructor reads them back.
 */
package com.valriria.liketask.forinsta.Tag;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.SubCategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SubCategory extends RealmObject implements SubCategoryRealmProxyInterface, Parcelable {
	private String name;
	private String tags;

	/**
	 * This form sets both fields to empty strings rather than leaving them null.
	 */
	public SubCategory() {
		// Realm proxies prepare their object context first
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$name("");
		realmSet$tags("");
	}

	public SubCategory(String name, String tags) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$name(name);
		realmSet$tags(tags);
	}

	/**
	 * Reads in the same order that writeToParcel writes; swapping either side would exchange name
	 * and tags.
	 */
	protected SubCategory(Parcel in) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$name(in.readString());
		realmSet$tags(in.readString());
	}

	public String getName() {
		// Reads go through realmGet$name() rather than the field, so a Realm proxy's override takes
		// effect here too.
		return realmGet$name();
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	public String getTags() {
		return realmGet$tags();
	}

	public void setTags(String tags) {
		realmSet$tags(tags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(realmGet$name());
		dest.writeString(realmGet$tags());
	}

	/**
	 * Android uses this to rebuild instances from a Parcel through the protected Parcel
	 * constructor.
	 */
	public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
		@Override
		public SubCategory createFromParcel(Parcel in) {
			return new SubCategory(in);
		}

		@Override
		public SubCategory[] newArray(int size) {
			return new SubCategory[size];
		}
	};

	@Override
	public String realmGet$tags() {
		return this.tags;
	}

	@Override
	public String realmGet$name() {
		return this.name;
	}

	@Override
	public void realmSet$tags(String str) {
		this.tags = str;
	}

	@Override
	public void realmSet$name(String str) {
		this.name = str;
	}
}
