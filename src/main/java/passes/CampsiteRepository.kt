/*
 * Names the pass detail view model as CampsiteRepository within this package.
 */
package passes

typealias CampsiteRepository = app.weldanex.PassDetailViewModel
