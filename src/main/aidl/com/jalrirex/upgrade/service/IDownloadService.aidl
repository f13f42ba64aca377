package com.jalrirex.upgrade.service;

interface IDownloadService {
    void start();
}
