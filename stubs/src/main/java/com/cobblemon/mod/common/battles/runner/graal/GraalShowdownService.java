// Stand-in for Cobblemon 1.7's GraalShowdownService: Showdown is not run. Opening the connection makes a plain
// context whose "js" bindings hold receiveConditionData(name, js) and receiveMoveData(id, js), which keep the condition
// and move data they receive. Showdown evaluates that data as a JavaScript expression: here a source whose comments
// leave its brackets unbalanced (a line comment runs to the end of the line) is a syntax error and is not kept.
package com.cobblemon.mod.common.battles.runner.graal;

import com.cobblemon.mod.common.battles.runner.ShowdownService;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class GraalShowdownService implements ShowdownService {
    private Context context;

    @Override
    public void openConnection() {
        context = new Context();
    }

    @Override
    public void closeConnection() {
        context = null;
    }

    public Context getContext() {
        return context;
    }

    /** The stand-in for GraalVM's polyglot Context. */
    public static final class Context {
        private final Map<String, String> conditionData = Collections.synchronizedMap(new LinkedHashMap<>());
        private final Map<String, String> moveData = Collections.synchronizedMap(new LinkedHashMap<>());
        private final Value bindings = new Value(Map.of(
                "receiveConditionData", new Value(arguments -> conditionData.put(String.valueOf(arguments[0]), evaluate(arguments[1]))),
                "receiveMoveData", new Value(arguments -> moveData.put(String.valueOf(arguments[0]), evaluate(arguments[1])))), null);

        /** The source without its comments, or a syntax error when its brackets do not close. */
        private static String evaluate(Object source) {
            String js = String.valueOf(source);
            StringBuilder code = new StringBuilder();
            Deque<Character> open = new ArrayDeque<>();
            for (int i = 0; i < js.length(); i++) {
                char c = js.charAt(i);
                if (c == '/' && js.startsWith("//", i)) {
                    i = js.indexOf('\n', i) < 0 ? js.length() : js.indexOf('\n', i);
                    continue;
                }
                if (c == '/' && js.startsWith("/*", i)) {
                    i = js.indexOf("*/", i + 2) < 0 ? js.length() : js.indexOf("*/", i + 2) + 1;
                    continue;
                }
                if (c == '"' || c == '\'' || c == '`') {
                    int end = i + 1;
                    while (end < js.length() && js.charAt(end) != c) {
                        end += js.charAt(end) == '\\' ? 2 : 1;
                    }
                    code.append(js, i, Math.min(end + 1, js.length()));
                    i = end;
                    continue;
                }
                if ("([{".indexOf(c) >= 0) {
                    open.push(c);
                } else if (")]}".indexOf(c) >= 0 && (open.isEmpty() || "([{".indexOf(open.pop()) != ")]}".indexOf(c))) {
                    throw new IllegalArgumentException("SyntaxError: unexpected '" + c + "'");
                }
                code.append(c);
            }
            if (!open.isEmpty() || code.toString().isBlank()) {
                throw new IllegalArgumentException("SyntaxError: unexpected end of script");
            }
            return code.toString();
        }

        public Value getBindings(String languageId) {
            return "js".equals(languageId) ? bindings : new Value(Map.of(), null);
        }

        /** The conditions received so far, by name: their JavaScript. */
        public Map<String, String> getConditionData() {
            return Collections.unmodifiableMap(conditionData);
        }

        /** The moves received so far, by Showdown id: their JavaScript. */
        public Map<String, String> getMoveData() {
            return Collections.unmodifiableMap(moveData);
        }
    }

    /** The stand-in for GraalVM's polyglot Value: an object with members, or a function, or null. */
    public static final class Value {
        private final Map<String, Value> members;
        private final Function<Object[], Object> function;

        Value(Map<String, Value> members, Function<Object[], Object> function) {
            this.members = members;
            this.function = function;
        }

        Value(Function<Object[], Object> function) {
            this(null, function);
        }

        public Value getMember(String key) {
            return members != null ? members.get(key) : null;
        }

        public boolean isNull() {
            return members == null && function == null;
        }

        public Value execute(Object... arguments) {
            if (function == null) {
                throw new UnsupportedOperationException("not executable");
            }
            function.apply(arguments);
            return new Value(null, null);
        }
    }
}
