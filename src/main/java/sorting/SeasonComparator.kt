/*
 * Exposes the season comparator under the sorting package name.
 */
package sorting

typealias SeasonComparator = comparators.SeasonComparator
