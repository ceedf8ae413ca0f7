/*
 * Lets code in this package name app.model.ArticleModel as ArticleModel.
 */
package viewmodels

typealias ArticleModel = app.model.ArticleModel
