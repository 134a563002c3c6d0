/**
 * Marks the whole location package with the framework's Public visibility annotation.
 */
@Public
package com.baidu.searchbox.location;

import com.baidu.pyramid.annotation.visible.Public;
