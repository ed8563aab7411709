// Stand-in for Cobblemon 1.7's GraalShowdownService: Showdown is not run. Opening the connection makes a plain
// context whose "js" bindings hold receiveConditionData(name, js), which keeps the condition data it receives.
package com.cobblemon.mod.common.battles.runner.graal;

import com.cobblemon.mod.common.battles.runner.ShowdownService;

import java.util.Collections;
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
        private final Value bindings = new Value(Map.of("receiveConditionData", new Value(arguments -> {
            conditionData.put(String.valueOf(arguments[0]), String.valueOf(arguments[1]));
            return null;
        })), null);

        public Value getBindings(String languageId) {
            return "js".equals(languageId) ? bindings : new Value(Map.of(), null);
        }

        /** The conditions received so far, by name: their JavaScript. */
        public Map<String, String> getConditionData() {
            return Collections.unmodifiableMap(conditionData);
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
