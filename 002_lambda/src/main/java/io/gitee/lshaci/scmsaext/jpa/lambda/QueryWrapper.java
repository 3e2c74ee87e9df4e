package io.gitee.lshaci.scmsaext.jpa.lambda;

/**
 * 查询Wrapper
 *
 */
public class QueryWrapper<T> extends AbstractWrapper<T, String, QueryWrapper<T>> {

  /**
   * 创建（AND复合类型）
   */
  protected QueryWrapper() {
    this(CompositionType.AND);
  }

  /**
   * 创建
   *
   * @param type 复合类型
   */
  protected QueryWrapper(CompositionType type) {
    super(type);
  }

  /**
   * 获取子Wrapper
   *
   * @param type 复合类型
   */
  @Override
  protected QueryWrapper<T> getChild(CompositionType type) {
    // Nested groups keep string columns under their own composition type.
    return new QueryWrapper<>(type);
  }

  /**
   * 格式化字段名
   *
   * @param column 字段名
   */
  @Override
  protected String parseFieldName(String column) {
    // Column strings are used unchanged as field names, with no mapping or checking.
    return column;
  }
}
