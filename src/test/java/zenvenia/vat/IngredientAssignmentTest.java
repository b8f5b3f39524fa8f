/*
 * Checks IngredientAssignment on string predicates. The returned array holds, for each ingredient,
 * the index of the stack it takes. match must use every stack and may move earlier choices to make
 * room. matchAvailable lets stacks go unused.
 */
package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;
import org.junit.jupiter.api.Test;

class IngredientAssignmentTest {
    @Test
    void earlierChoicesMoveSoEachStackFillsOneIngredient() {
        // Trace: giving "a1" to the first ingredient would leave "a2" for "a1"::equals, which
        // fails. The first ingredient moves to "a2" (index 1) and the second takes "a1" (index 0).
        List<Predicate<String>> ingredients = List.of(s -> s.startsWith("a"), "a1"::equals);
        assertArrayEquals(new int[] {1, 0}, IngredientAssignment.match(ingredients, List.of("a1", "a2")).orElseThrow());
    }

    @Test
    void everyStackMustBeUsedUnlessSparesAreAllowed() {
        List<Predicate<String>> one = List.of("a"::equals);
        assertTrue(IngredientAssignment.match(one, List.of("a", "b")).isEmpty());
        assertArrayEquals(new int[] {1}, IngredientAssignment.matchAvailable(one, List.of("b", "a")).orElseThrow());
        // Two ingredients both need "a", but only one "a" stack exists, so there is no match.
        assertTrue(IngredientAssignment.match(List.<Predicate<String>>of("a"::equals, "a"::equals), List.of("a", "b")).isEmpty());
    }
}
