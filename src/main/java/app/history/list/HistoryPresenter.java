/*
 * Declares the load, clear, delete-by-chapter and teardown operations that a history screen asks
 * for.
 */
package app.history.list;

interface HistoryPresenter {

    void loadHistory(int page, int pageSize);

    void clearHistory();

    void destroyHistory(String chapterIds);

    void onDestroy();

}
