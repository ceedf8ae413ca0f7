/*
 * Names the payment package's pass type pager adapter for this package.
 */
package offline

typealias TutorialPagerAdapter = app.payment.PassTypePagerAdapter
