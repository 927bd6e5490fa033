/*
 * Operations the home screen asks of its presenter: loading content, books and hot comments,
 * liking or unliking comments, and releasing the view.
 */
package app.home;

interface HomePresenter {
    void loadMultiArticles(int sectionId, int cateId, String bookIds);

    void loadCategoryLoveBooks(String categoryId, int page, int size);

    void loadHotComments(int page, int pageSize, int type);

    void likeComment(String bookId, String commentId);

    void unlikeComment(String bookId, String commentId);

    void onDestroy();
}
