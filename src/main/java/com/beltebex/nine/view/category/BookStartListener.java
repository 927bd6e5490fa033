/*
 * Callback with one method, which takes an EventStartBookInfoFromList when a book is started.
 */
package com.beltebex.nine.view.category;

import com.beltebex.nine.entity.category.EventStartBookInfoFromList;

public interface BookStartListener {
    void onBookStart(EventStartBookInfoFromList eventStartBookInfoFromList);
}
