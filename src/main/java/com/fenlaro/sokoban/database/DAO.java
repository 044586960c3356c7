/*
 * Generic persistence contract for a type T: find by type, fetch by id and type, list all, save or
 * update, and delete.
 */
package com.fenlaro.sokoban.database;

import java.util.ArrayList;

public interface DAO<T> {
	public void delete(T t);

	public ArrayList<T> find(String type);

	public ArrayList<T> getAll();

	public T getObject(String id, String type);

	public void saveOrUpdate(T t);
}
