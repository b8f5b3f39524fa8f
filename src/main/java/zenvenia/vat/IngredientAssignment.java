/*
 * Finds a one-to-one pairing of ingredient predicates with stacks and returns, for each ingredient
 * index, the index of the stack that fills it.
 */
package zenvenia.vat;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public final class IngredientAssignment {
    public static <T> Optional<int[]> match(List<? extends Predicate<T>> ingredients, List<T> stacks) {
        // Equal sizes are required, so every stack ends up used by some ingredient.
        if (ingredients.size() != stacks.size()) return Optional.empty();
        return matchAvailable(ingredients, stacks);
    }

    // Each stack may fill only one ingredient, so duplicate ingredients are matched to distinct
    // stacks by reassigning earlier choices along augmenting paths.
    public static <T> Optional<int[]> matchAvailable(List<? extends Predicate<T>> ingredients, List<T> stacks) {
        // Lists with more than 64 ingredients or more than 1024 stacks get an empty result without
        // any search.
        if (ingredients.size() > stacks.size() || ingredients.size() > 64 || stacks.size() > 1024)
            return Optional.empty();
        var assigned = new int[stacks.size()];
        Arrays.fill(assigned, -1);
        // Each ingredient gets a new visited array, so its search may reconsider stacks that
        // earlier searches already tried.
        for (int ingredient = 0; ingredient < ingredients.size(); ingredient++)
            if (!assign(ingredient, ingredients, stacks, assigned, new boolean[stacks.size()]))
                return Optional.empty();
        var result = new int[ingredients.size()];
        for (int stack = 0; stack < assigned.length; stack++)
            if (assigned[stack] >= 0) result[assigned[stack]] = stack;
        return Optional.of(result);
    }

    private static <T> boolean assign(int ingredient, List<? extends Predicate<T>> ingredients, List<T> stacks,
            int[] assigned, boolean[] visited) {
        for (int stack = 0; stack < stacks.size(); stack++) {
            if (visited[stack] || !ingredients.get(ingredient).test(stacks.get(stack))) continue;
            visited[stack] = true;
            // Example: ingredient A accepts stacks 0 and 1, and B accepts only stack 0. A takes 0.
            // B then marks 0 and recurses into A, which skips the now-visited 0 and takes 1. B
            // gets 0, so the result is [1, 0].
            if (assigned[stack] < 0 || assign(assigned[stack], ingredients, stacks, assigned, visited)) {
                assigned[stack] = ingredient;
                return true;
            }
        }
        return false;
    }
}
