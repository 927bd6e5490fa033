package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to book/user_books/.
 */
public class EntityResponsePersonUploadBookListEntity extends BaseHttpResponseEntity {
}
