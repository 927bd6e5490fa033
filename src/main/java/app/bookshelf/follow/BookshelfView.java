package app.bookshelf.follow;

/**
 * View calls the bookshelf presenter makes: toasts, info and error dialogs, loading state and
 * snackbars.
 */
interface BookshelfView {
   void showToast(String text);

   void showInfoDialog(String first, String second);

   void showErrorDialog(String first, String second);

   void showLoading();

   void showSnackbar(String text);

   void onDestroy();
}
