/*
 * Loads the bundled data.json asset into a JSONObject once and turns entries of its categories
 * array into Category objects on request. It also keeps one string, currentMixTag, in private
 * SharedPreferences. The constructor reads it, and saveCurrentMixTag writes it back after callers
 * change the public field. getInstance keeps one shared instance, built from the first Context
 * passed to it.
 */
package com.valriria.liketask.forinsta.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.valriria.liketask.forinsta.Tag.Category;
import com.valriria.liketask.forinsta.Tag.SubCategory;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryStore {
	public JSONObject data;
	public SharedPreferences prefs;
	private static CategoryStore instance = null;
	public String currentMixTag;
	
	public CategoryStore(Context context) {
	    try {
	        InputStream is = context.getAssets().open("data.json");

	        // The buffer is sized from available() and filled by a single read, then decoded as
	        // UTF-8.
	        int size = is.available();

	        byte[] buffer = new byte[size];

	        is.read(buffer);

	        is.close();

	        String json = new String(buffer, "UTF-8");

	        data = new JSONObject(json);

	    } catch (IOException ex) {
	        ex.printStackTrace();
	    } catch (JSONException e) {
			e.printStackTrace();
		}
	    
	    prefs = context.getSharedPreferences("gambi.instatag.pref", Context.MODE_PRIVATE);
	    currentMixTag = prefs.getString("currentMixTag", "");
	}
	
	public static CategoryStore getInstance(Context context) {
		if (instance == null) {
			instance = new CategoryStore(context);
		}
		
		return instance;
	}
	
	/**
	 * Expects categories[index] to have a name and a subcategories array of name/tags objects. On
	 * a JSON error it returns whatever was built so far, such as an empty name and list.
	 */
	public Category getCategory(int index) {
		Category category = new Category();
		try {
			JSONObject categoryObject = data.getJSONArray("categories").getJSONObject(index);
			category.setName(categoryObject.getString("name"));
			
			JSONArray subCategories = categoryObject.getJSONArray("subcategories");
			
			for(int i = 0; i < subCategories.length(); i++) {
				JSONObject subCategoryObject = subCategories.getJSONObject(i);
				String subCategoryName = subCategoryObject.getString("name");
				String subCategoryTags = subCategoryObject.getString("tags");
				SubCategory subCategory = new SubCategory(subCategoryName, subCategoryTags);
				category.getSubCategories().add(subCategory);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return category;
	}
	
	public void saveCurrentMixTag() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("currentMixTag", currentMixTag);
		editor.commit();
	}
}
