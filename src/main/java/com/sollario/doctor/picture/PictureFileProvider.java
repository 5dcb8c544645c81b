package com.sollario.doctor.picture;

import androidx.core.content.FileProvider;

/**
 * @describe: 自定义FileProvider
 */
public class PictureFileProvider extends FileProvider {
}
