package io.gitee.lshaci.scmsaext.datapermission.model.bo;

import io.gitee.lshaci.scmsaext.datapermission.config.SysDpConstant;
import io.gitee.lshaci.scmsaext.datapermission.enums.ColumnType;
import io.gitee.lshaci.scmsaext.datapermission.enums.MatchType;

import java.util.Arrays;
import java.util.stream.Stream;

import lombok.Data;

import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;

/**
 * <p>
 * 资源匹配值构建对象
 * </p>
 *
 */
@Data
public class SysDpResourceBo {

    private String columnName;

    private ColumnType columnType;

    private MatchType matchType;

    private String matchValue;

    /**
     * Splits the comma-joined value into ids, e.g. "3,7" gives "3" and "7". A null value throws,
     * and trailing empty pieces are dropped.
     */
    public Stream<String> optionId() {
        return Arrays.stream(matchValue.split(","));
    }

    // Falls back to a string column when no type is set
    public ColumnType getColumnType() {
        return columnType == null ? ColumnType.StringVal : columnType;
    }

    /**
     * Returns a new column on every call.
     */
    public Column getColumn(Table table) {
        Column column = new Column();
        column.withColumnName(this.columnName);
        // The 全部 column "1" is not qualified with the table
        if (!SysDpConstant.COLUMN_NAME_ALL.equals(this.columnName)) {
            column.withTable(table);
        }

        return column;
    }
}
