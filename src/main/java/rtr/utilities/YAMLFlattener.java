/*
 * Flattens a YAML document whose root is a mapping into one map from dotted, indexed paths to leaf
 * values. The three YAMLFlattener overloads parse a string, stream or reader, cast the root to a
 * Map and hand it to the public flattenYamlTree. That method sends each entry through the private
 * overload, which recurses into nested maps and expands lists. Example: {a: {b: 1, c: [x, y]}}
 * gives "a.b"=1, "a.c"=String[]{"x","y"}, "a.c[0]"="x" and "a.c[1]"="y".
 */
package rtr.utilities;

import java.io.InputStream;
import java.io.Reader;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YAMLFlattener {

  public Map<String, Object> YAMLFlattener(String serializedYaml) {
    // A root that is a list or a scalar fails this cast with ClassCastException.
    return flattenYamlTree((Map<?, ?>)newYaml().load(serializedYaml));
  } // end YAMLFlattener

  public Map<String, Object> YAMLFlattener(InputStream yamlInputStream) {
    return flattenYamlTree((Map<?, ?>)newYaml().load(yamlInputStream));
  } // end YAMLFlattener

  public Map<String, Object> YAMLFlattener(Reader yamlReader) {
    return flattenYamlTree((Map<?, ?>)newYaml().load(yamlReader));
  } // end YAMLFlattener

  private static Yaml newYaml() {
    // SafeConstructor builds only standard YAML types such as maps, lists, strings and numbers,
    // not classes named by tags.
    return new Yaml(new SafeConstructor(new LoaderOptions()));
  }

  public static Map<String, Object> flattenYamlTree(Map<?, ?> yamlTree) {
    // Collecting with HashMap.put keeps keys whose value is null, and when two paths flatten to
    // the same string the later put wins.
    return yamlTree.entrySet().stream()
        .flatMap(YAMLFlattener::flattenYamlTree)
        .collect(HashMap<String, Object>::new, (m, e) -> m.put(e.getKey(), e.getValue()), HashMap::putAll);
  }

  private static Stream<Map.Entry<String, Object>> flattenYamlTree(Map.Entry<?, ?> entry) {
    // Non-string keys such as 1 become "1"; a null key throws NullPointerException here.
    final String key = entry.getKey().toString();
    Object value = entry.getValue();

    if (value instanceof Map<?, ?>) {
      Map<?, ?> valueAsMap = (Map<?, ?>)value;
      
      return valueAsMap.entrySet()
          .stream()
          .flatMap(YAMLFlattener::flattenYamlTree)
          .map(e -> new AbstractMap.SimpleImmutableEntry<>(key + "." + e.getKey(), (Object)e.getValue()));
    } else if (value instanceof List<?>) {
      List<?> valueAsList = (List<?>)value;
      // Elements are kept raw in the indexed entries, so a map inside a list is not flattened
      // further.
      value = (valueAsList.stream().map(v -> v == null ? null : v.toString()).toArray(size -> new String[size]));
      // The counter follows the list's sequential encounter order, so indexes start at 0.
      AtomicInteger index = new AtomicInteger();

      return Stream.concat(Stream
          .of(new AbstractMap.SimpleImmutableEntry<>(key, value)),
              valueAsList.stream()
          .map(v -> new AbstractMap.SimpleImmutableEntry<>(key + "[" + index.getAndIncrement() + "]", (Object)v)));
    } else {
      return Stream.of(new AbstractMap.SimpleImmutableEntry<>(key, value));
    }
  } // end flattenYamlTree

}
