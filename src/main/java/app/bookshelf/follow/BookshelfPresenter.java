package app.bookshelf.follow;

/**
 * Requests of the bookshelf presenter: unfollow, cancel and set top, a surprise book and the
 * followed list.
 */
interface BookshelfPresenter {
   void unfollow(String bookId);

   void cancelTop(String bookId, String top);

   void setTop(String bookId, String top);

   void loadSurprise();

   void loadBookshelf(String checkTime);

   void onDestroy();
}
