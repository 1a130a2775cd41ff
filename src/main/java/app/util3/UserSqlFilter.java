/*
 * Appends a userId filter to the end of a SQL string. Logged-in users get rows with their own
 * openId, and anyone else gets rows whose userId is null or empty.
 */
package app.util3;

import com.pridelor.libbase.login.UserInfoManager;

public class UserSqlFilter {

    public static String appendNoUserCondition(String sql) {
        String condition = "(userId IS NULL OR userId = '' )";

        // WHERE is detected as " where " with spaces, in any case. The condition goes at the very
        // end, so sql must end with its FROM or WHERE part.
        if (sql.toLowerCase().contains(" where ")) {
            return sql + " AND " + condition;
        }

        return sql + " WHERE " + condition;
    }

    public static String appendCurrentUserCondition(String sql) {
        String condition = "userId = " + quote(UserInfoManager.getInstance().getOpenId());
        if (sql.toLowerCase().contains(" where ")) {
            return sql + " AND " + condition;
        }
        return sql + " WHERE " + condition;
    }

    public static String appendUserCondition(String sql) {
        if (UserInfoManager.getInstance().isLogin()) {
            return appendCurrentUserCondition(sql);
        }
        return appendNoUserCondition(sql);
    }

    /**
     * A null value yields the quoted text 'null' rather than SQL NULL.
     */
    public static String quote(String value) {
        // Double single quotes so the value cannot end the SQL string literal.
        String escaped = value == null ? null : value.replace("'", "''");
        return "'" + escaped + "'";
    }
}
