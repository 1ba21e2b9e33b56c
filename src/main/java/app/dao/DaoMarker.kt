package app.dao

/**
 * 空的标记接口。
 */
interface DaoMarker
