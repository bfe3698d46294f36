/*
 * Generic storage contract for tagged entities. save defaults to insert, and implementations
 * supply insert, listing, paging, existence, counting and deleting by tag.
 */
package com.lorrirel.gym.db;

import java.util.List;

public interface Repository<T> {

	long insert(T entity);

	default long save(T entity) {
		return insert(entity);
	}
	
	List<T> findAll();
	
	/**
	 * 根据标签删除实体
	 */
	int deleteByTag(String tag);
	
	List<T> findPage(String tag, int start, int size);
	
	boolean exists(String id);
	
	int countByTag(String tag);
}
