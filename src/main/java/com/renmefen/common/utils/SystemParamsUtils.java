/*
 * Reads and writes key/value system parameters for two systems and caches them per system in a
 * shared static map. The system id "report" selects the report_dataSource bean and the REP_CONFIG
 * table, and "portal" selects the dataSource bean and SYS_CONFIG; any other id raises a
 * RuntimeException. Reads fill the cache on first use. Saves and updates write one row and then
 * drop that system's cache so the next read reloads it. Writing the queryNumRefInterval key also
 * reschedules a Quartz trigger.
 */
package com.renmefen.common.utils;

import com.alibaba.druid.pool.DruidDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.triggers.SimpleTriggerImpl;

/**
 * 系统参数工具类
 */
public class SystemParamsUtils {
	public static final String REPORT_SYSTEM = "report";
    public static final String PORTAL_SYSTEM = "portal";
    public static final String REPORT_DATASOURCE = "report_dataSource";
    public static final String PORTAL_DATASOURCE = "dataSource";
	public static final String REPORT_TABLE_NAME = "REP_CONFIG";
	public static final String PORTAL_TABLE_NAME = "SYS_CONFIG";
	/**
	 * %s is filled only with one of the two table-name constants, while keys and values are bound
	 * as statement parameters.
	 */
	public static final String TABLE_QUERY = "SELECT KEY,VALUE FROM %s";
	/**
	 * With no column list, the values fill the table's columns in declared order, so the table
	 * must have KEY then VALUE.
	 */
	public static final String TABLE_SAVE = "INSERT INTO %s VALUES(?,?)";
	public static final String TABLE_UPDATE = "UPDATE %s SET VALUE = ? WHERE KEY = ?";
	/**
	 * 系统参数缓存
	 */
	public static final Map<String, Map<String, String>> cache = new HashMap<String,Map<String,String>>();

	/**
	 * 系统参数表主键
	 */
	public static final String REPORT_QUERY_NUMREF_INTERVAL = "queryNumRefInterval";

	/**
	 * 查询系统参数
	 * @return
	 * @throws SQLException 
	 */
	public static Map<String, String> readSystemParams(String systemId) throws SQLException {
		// 判断缓存是否存在
		Map<String, String> result = cache.get(systemId);
		// A cache hit returns the stored map itself, so every caller shares one instance.
		if (result!=null) {
			return result;
		}
		
		result = new HashMap<String, String>();
		
		DruidDataSource datasource = null;
		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;
		try {
			String datasourceId = "";
			String tableName = "";
			
			// This system id mapping is repeated in the save and update methods and must be kept
			// in step with them.
			if(systemId.equals(REPORT_SYSTEM)){
				datasourceId = REPORT_DATASOURCE;
				tableName = REPORT_TABLE_NAME;
			}else if(systemId.equals(PORTAL_SYSTEM)){
				datasourceId = PORTAL_DATASOURCE;
				tableName = PORTAL_TABLE_NAME;
			}else{
				throw new RuntimeException("系统编号有误！ 未找到指定系统");
			}
			
			datasource = (DruidDataSource) SpringContextHolder.getBean(datasourceId);
			
			conn = datasource.getConnection();
			statement = conn.createStatement();
			rs = statement.executeQuery(String.format(TABLE_QUERY, tableName));
			
			// Rows map column 1 (KEY) to column 2 (VALUE), and a repeated key keeps its last row.
			// The map is cached only after every row has been read, so a failure partway through
			// caches nothing.
			if (rs != null) {
				while (rs.next()) {
					result.put(rs.getString(1), rs.getString(2));
				}
				cache.put(systemId, result);
			}
		} catch (Exception e) {
			// Every failure, including the unknown-system error, becomes a RuntimeException
			// carrying only the message. The declared SQLException can therefore only come from
			// the close calls in finally.
			throw new RuntimeException(e.getMessage());
		} finally {
			if (conn != null) 
				conn.close();
			if (statement != null) 
				statement.close();
			if(rs != null)
				rs.close();
		}
		// A table with no rows yields an empty map, and that empty map is cached as well.
		return result;
	}

	/**
	 * 保存系统参数
	 * @param systemId
	 * @param key
	 * @param value
	 * @return
	 * @throws SQLException
	 */
	public static int saveSystemParams(String systemId,String key,String value) throws SQLException {
		// Holds the row count from executeUpdate.
		int i = 0;
		
		DruidDataSource datasource = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			String datasourceId = "";
			String tableName = "";
			
			if(systemId.equals(REPORT_SYSTEM)){
				datasourceId = REPORT_DATASOURCE;
				tableName = REPORT_TABLE_NAME;
			}else if(systemId.equals(PORTAL_SYSTEM)){
				datasourceId = PORTAL_DATASOURCE;
				tableName = PORTAL_TABLE_NAME;
			}else{
				throw new RuntimeException("系统编号有误！ 未找到指定系统");
			}
			
			datasource = (DruidDataSource) SpringContextHolder.getBean(datasourceId);
			conn = datasource.getConnection();
			
			pstmt = conn.prepareStatement(String.format(TABLE_SAVE, tableName));
			pstmt.setString(1, key);
			pstmt.setString(2, value);
			i = pstmt.executeUpdate();
			// The cache is dropped after the write so that the next lookup re-reads the table.
			clearCache(systemId);

			// Only the key is checked, so this key reschedules the trigger whichever system is
			// written.
			if(key.equals(REPORT_QUERY_NUMREF_INTERVAL)){
				updateQuartzInterval(value);
			}
		} catch (SQLException e) {
			// Only SQLException is wrapped here; the unknown-system error and failures inside
			// updateQuartzInterval propagate unchanged.
			throw new RuntimeException(e.getMessage());
		} finally {
			if (conn != null) 
				conn.close();
			if (pstmt != null)
				pstmt.close();
		}
		return i;
	}

	/**
	 * 更新系统参数
	 * @param systemId
	 * @param key
	 * @param value
	 * @return
	 * @throws SQLException
	 */
	public static int updateSystemParams(String systemId,String key,String value) throws SQLException {
		int i = 0;
		
		DruidDataSource datasource = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			String datasourceId = "";
			String tableName = "";
			
			if(systemId.equals(REPORT_SYSTEM)){
				datasourceId = REPORT_DATASOURCE;
				tableName = REPORT_TABLE_NAME;
			}else if(systemId.equals(PORTAL_SYSTEM)){
				datasourceId = PORTAL_DATASOURCE;
				tableName = PORTAL_TABLE_NAME;
			}else{
				throw new RuntimeException("系统编号有误！ 未找到指定系统");
			}
			
			datasource = (DruidDataSource) SpringContextHolder.getBean(datasourceId);
			conn = datasource.getConnection();
			
			// The value is bound first for SET and the key second for WHERE, matching the
			// placeholder order in TABLE_UPDATE.
			pstmt = conn.prepareStatement(String.format(TABLE_UPDATE, tableName));
			pstmt.setString(1, value);
			pstmt.setString(2, key);
			// When no row has the key, this is 0 and nothing is inserted.
			i = pstmt.executeUpdate();
			clearCache(systemId);
			if(key.equals(REPORT_QUERY_NUMREF_INTERVAL)){
				updateQuartzInterval(value);
			}

		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			if (conn != null) 
				conn.close();
			if (pstmt != null)
				pstmt.close();
		}
		return i;
	}

    /**
     * 查询系统参数
     * @param systemId
     * @param key
     * @return
     * @throws SQLException 
     */
    public static String getSystemParamByKey(String systemId,String key) throws SQLException{
    	// On a miss, readSystemParams loads and caches the whole table. An absent key returns null
    	// either way.
    	if(cache.get(systemId) != null){
    		return cache.get(systemId).get(key);
    	}else{
    		return readSystemParams(systemId).get(key);
    	}
    }

    /**
     * 清除cache值
     */
    public static void clearCache(String systemId){
    	// The next read for this system reloads from the database.
    	cache.remove(systemId);
	}

	/**
	 * 修改quartz定时时间
	 */
	private static void updateQuartzInterval(String min){
		// The value is whole minutes, so "5" -> 300000 ms; a non-numeric value throws
		// NumberFormatException.
		long millisecond = Long.valueOf(min) * 60 * 1000;
		SimpleTriggerImpl simpleTrigger = (SimpleTriggerImpl)SpringContextHolder.getBean("testTrigger");
		simpleTrigger.setRepeatInterval(millisecond);
		Scheduler scheduler = (Scheduler)SpringContextHolder.getBean("schedulerFactoryBean");
		try {
			// The trigger stored under the same key is replaced by the one carrying the new
			// interval. A SchedulerException is only printed, so the caller still gets its row
			// count.
			scheduler.rescheduleJob(simpleTrigger.getKey(), simpleTrigger);
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
	}
}
