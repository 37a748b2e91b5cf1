package com.valriria.liketask.forinsta.Tag;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.af;
import io.realm.internal.n;
import io.realm.v;

public class SubCategory extends v implements af, Parcelable {
	private String name;
	private String tags;

	public SubCategory() {
		// Realm proxies prepare their object context first
		if (this instanceof n) {
			((n) this).c();
		}
		// Both fields start as empty strings rather than null.
		c("");
		d("");
	}

	public SubCategory(String name, String tags) {
		if (this instanceof n) {
			((n) this).c();
		}
		c(name);
		d(tags);
	}

	protected SubCategory(Parcel in) {
		if (this instanceof n) {
			((n) this).c();
		}
		// Read order must match writeToParcel: name first, then tags.
		c(in.readString());
		d(in.readString());
	}

	public String getName() {
		// Reads go through z_() rather than the field, so an override of z_() takes effect here
		// too.
		return z_();
	}

	public void setName(String name) {
		c(name);
	}

	public String getTags() {
		return A_();
	}

	public void setTags(String tags) {
		d(tags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Name is written before tags; the Parcel constructor reads them back in this same order.
		dest.writeString(z_());
		dest.writeString(A_());
	}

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
	public String A_() {
		return this.tags;
	}

	@Override
	public String z_() {
		return this.name;
	}

	@Override
	public void d(String str) {
		this.tags = str;
	}

	@Override
	public void c(String str) {
		this.name = str;
	}
}
