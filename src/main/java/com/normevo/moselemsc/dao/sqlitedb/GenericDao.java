/*
 * Contract for data-access objects that persist and remove one entity type.
 */
package com.normevo.moselemsc.dao.sqlitedb;

public interface GenericDao<T> {
    T create(T entity);

    T read(T entity);

    T update(T entity);

    void save(T entity);

    void deleteExtended(T entity);

    void delete(T entity);
}
