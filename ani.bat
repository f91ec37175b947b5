@ECHO OFF
REM Writes the installed-software listing to C:\installedprogs.txt. Kept as C:\ani.bat.
CSCRIPT C:\installed.vbs . > C:\installedprogs.txt
