/*
 * Holds a name and a mutable list of SubCategory items, which CategoryStore fills through
 * getSubCategories().
 */
package com.valriria.liketask.forinsta.Tag;

import java.util.ArrayList;

public class Category {
	private String name;
	private ArrayList<SubCategory> subCategories;
	
	/**
	 * An empty name and an empty list let callers append to getSubCategories() right away.
	 */
	public Category() {
		this.name = "";
		subCategories = new ArrayList<>();
	}
	
	/**
	 * Stores the given list as is, so later changes to that list show up here.
	 */
	public Category(String name, ArrayList<SubCategory> subCategories) {
		this.name = name;
		this.subCategories = subCategories;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSubCategories(ArrayList<SubCategory> subCategories) {
		this.subCategories = subCategories;
	}
	
	public ArrayList<SubCategory> getSubCategories() {
		return subCategories;
	}	
}
